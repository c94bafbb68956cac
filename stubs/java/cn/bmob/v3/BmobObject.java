// Stand-in for the Bmob cloud SDK: the base class of a table's row type.
package cn.bmob.v3;

public class BmobObject {
}
