/*
 * Copies an asset bundled in the APK into the app's OBB directory under a name built from the
 * package name and version code, and reports progress and outcome through FileCopyCallback.
 * CopyObbToSDCard first runs checkPermission and continues only through the private
 * PermissionCalback. The copy itself runs on a new background thread, and every callback made from
 * that thread is posted to the UI thread with runOnUiThread. Data is written to a ".tmp" sibling
 * and renamed to the target name once fully written.
 */
package com.zallalio.utils.obb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.cydador.easypermission.EasyPermission;
import com.cydador.easypermission.PermissionListener;
import com.cydador.easypermission.PermissionResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class FileUtil {

    private final Activity activity;
    /**
     * Shared across calls: getInstance creates it once from the first Activity passed, and later
     * calls return that same object whatever Activity they pass.
     */
    public static FileUtil instance;
    public FileUtil(Activity activity) {
        this.activity = activity;
    }

    public static FileUtil getInstance(Activity activity){
        if (instance == null){
            instance = new FileUtil(activity);
        }
        return instance;
    }

    /**
     * On API levels below 23, or when both storage permissions are already granted, onSuccess runs
     * synchronously on the calling thread; otherwise the result arrives later through the
     * EasyPermission listener.
     */
    private void checkPermission(PermissionCalback listner) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 未授权
                Log.e("TAG", "CopyObbToSDCard: 没有读写权限");
                // Only WRITE_EXTERNAL_STORAGE is requested, and only its result decides the
                // outcome, even when READ was the permission found missing.
                EasyPermission.with(activity)
                        .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .listen(new PermissionListener() {
                            @Override
                            public void onComplete(Map<String, PermissionResult> statusMap) {
                                // Any status other than DENIED, including a null from a missing
                                // map entry, takes the success branch.
                                if (statusMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionResult.DENIED) {
                                    Log.e("TAG", "CopyObbToSDCard: 获取读写权限失败");
                                    listner.onFail();
                                } else {
                                    Log.e("TAG", "CopyObbToSDCard: 获取读写权限成功");
                                    listner.onSuccess();
                                }
                            }
                        }).request();
            } else {
                // 已授权
                listner.onSuccess();
            }
        }else {
            listner.onSuccess();
        }
    }

    /**
     * Looks for an asset named exactly save.obb at the assets root; if listing the assets throws,
     * the exception is logged and the method returns false.
     */
    public boolean isObbExist() {
        try {
            String[] names = activity.getAssets().list("");
            for (String name : names) {
                if ("save.obb".equals(name)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The asset that is opened is assetsFileName, while the presence check further down looks for
     * save.obb at the assets root.
     */
    public void CopyObbToSDCard(final String assetsFileName, final FileCopyCallback listner) {
        checkPermission(new PermissionCalback() {
            @Override
            public void onSuccess() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 文件存储路径
                        String mFilePath = activity.getObbDir().getAbsolutePath()
                                + File.separator
                                + getObbName();
                        // 目标文件
                        File mFile = new File(mFilePath);
                        // 该文件已存在
                        if (mFile.exists()) {
                            // Any file already at the target path counts as done; its size and
                            // contents are not compared with the asset.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listner.onIsExist();
                                }
                            });
                            return;
                        }

                        try {
                            // Same root scan as isObbExist, repeated here on the background thread
                            // before anything is opened.
                            final String[] names = activity.getAssets().list("");
                            boolean isExist = false;
                            for (String name : names) {
                                if ("save.obb".equals(name)) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listner.onError("资源路径不存在，请重新下载安装");
                                    }
                                });
                                return;
                            }

                            InputStream is = activity.getAssets().open(assetsFileName);
                            // 先写入临时文件，完整拷贝后再改名为目标文件，中断或失败时不会留下不完整的obb
                            File mTempFile = new File(mFilePath + ".tmp");
                            FileOutputStream fos = new FileOutputStream(mTempFile);
                            // available() is taken as the total size for the percentage, e.g.
                            // totalByte 1048576 and completeByte 10240 after the first read gives
                            // 0.976..., cast to int 0; the float division keeps the ratio from
                            // truncating to 0 before it is multiplied by 100.
                            final int totalByte = is.available();
                            int completeByte = 0;
                            byte[] buf = new byte[10 * 1024];
                            int len = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                completeByte += len;
                                // completeByte keeps changing, so each posted Runnable captures
                                // its own final copy; one progress update is posted per read of up
                                // to 10 KB.
                                final int finalCompleteByte = completeByte;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listner.onUpdateProgress((int) ((finalCompleteByte / (float) totalByte) * 100));
                                    }
                                });
                            }
                            // The streams are closed only on the success path; an IOException
                            // skips the close calls and is reported through onError.
                            fos.flush();
                            is.close();
                            fos.close();
                            // renameTo reports failure by returning false, so turning that into an
                            // IOException sends a failed rename to onError through the catch
                            // below; the .tmp file is not deleted there.
                            if (!mTempFile.renameTo(mFile)) {
                                throw new IOException("无法重命名为 " + mFilePath);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listner.onComplete();
                                }
                            });
                        } catch (final IOException e) {
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listner.onError("资源拷贝失败：" + e.getMessage());
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onFail() {
                // Not wrapped in runOnUiThread, so this error is delivered on whatever thread
                // calls onFail.
                listner.onError("获取存储权限失败，请手动授权");
            }
        });
    }

    /**
     * @return 获取obb文件名
     */
    private String getObbName() {
        // Builds main.<versionCode>.<packageName>.obb, e.g. versionCode 3 and package
        // com.example.app give main.3.com.example.app.obb; returns null if the package lookup
        // throws.
        try {
            String packageName = activity.getPackageName();
            PackageInfo mPackageInfo = activity.getPackageManager().getPackageInfo(
                    packageName, 0);
            int versionCode = mPackageInfo.versionCode;
            return "main." + versionCode + "." + packageName + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bridge from checkPermission to CopyObbToSDCard: onSuccess starts the copy thread and onFail
     * reports an error.
     */
    private interface PermissionCalback {
        void onSuccess();

        void onFail();
    }

    /**
     * onUpdateProgress receives an int percentage and may fire several times before onComplete;
     * onIsExist replaces the copy when the target file already exists, and onError carries a
     * readable message.
     */
    public interface FileCopyCallback {
        void onComplete();

        void onUpdateProgress(int progress);

        void onIsExist();

        void onError(String err);
    }

}
