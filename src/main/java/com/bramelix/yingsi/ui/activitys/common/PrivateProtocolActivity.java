/*
 * Fills the base web-view screen by passing itself to ProtocolLoader.load to fetch its HTML.
 */
package com.bramelix.yingsi.ui.activitys.common;

import unnamed.ProtocolLoader;

/**
 * 私密协议
 */
public class PrivateProtocolActivity extends BaseRequestWebViewActivity {
  @Override
  public void fetchContent() {
    ProtocolLoader.load(this);
  }
}
