// Stand-in for the share SDK: the QQ share form.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
