// Stand-in for JPush (not rebuilt): no push service; nothing is registered or received.
package cn.jpush.android.api;

public interface TagAliasCallback {
}
