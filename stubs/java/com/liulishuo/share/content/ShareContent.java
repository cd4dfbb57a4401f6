/** Stand-in for ShareLoginLib's ShareContent (not served by the registry): what a share carries; no share app is installed behind it. */
package com.liulishuo.share.content;

public abstract class ShareContent {
}
