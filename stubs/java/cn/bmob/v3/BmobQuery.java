// Stand-in for the Bmob cloud SDK. Each table is a JSON file <Table>.json in the folder that the
// system property bmob.data.dir names (object id -> row); a row's keys fill the fields of the same
// names in the listener's row type, and the listener is called on the main thread.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {

    private static final int ERROR_NOT_FOUND = 101;
    private static final int ERROR_READ = 9015;

    static File dataDir() {
        return new File(System.getProperty("bmob.data.dir", "stubs/bmob"));
    }

    @SuppressWarnings("unchecked")
    public void getObject(final String objectId, final QueryListener<T> listener) {
        T object = null;
        BmobException error = null;
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        File table = new File(dataDir(), type.getSimpleName() + ".json");
        try {
            JSONObject row = table.isFile()
                    ? new JSONObject(new String(Files.readAllBytes(table.toPath()), StandardCharsets.UTF_8))
                            .optJSONObject(objectId)
                    : null;
            if (row == null) {
                error = new BmobException(ERROR_NOT_FOUND, "object not found: " + table + " has no row " + objectId);
            } else {
                object = type.getConstructor().newInstance();
                for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (row.has(field.getName())) {
                            field.setAccessible(true);
                            field.set(object, value(row, field));
                        }
                    }
                }
            }
        } catch (Exception e) {
            object = null;
            error = new BmobException(ERROR_READ, "cannot read " + table + ": " + e);
        }
        final T result = object;
        final BmobException exception = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(result, exception));
    }

    private static Object value(JSONObject row, Field field) throws Exception {
        String name = field.getName();
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) return row.getInt(name);
        if (type == boolean.class || type == Boolean.class) return row.getBoolean(name);
        // Only int, boolean and string values are converted here, and any other field type gets a
        // string, so setting it fails and the query answers with the read error, while the Bmob
        // SDK also maps its rows onto other field types.
        return row.isNull(name) ? null : row.getString(name);
    }
}
