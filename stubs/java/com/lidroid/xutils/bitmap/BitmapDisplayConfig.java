// Stand-in for xUtils 2 (not served): the display settings handed to BitmapLoadCallBack (the code sets none).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
