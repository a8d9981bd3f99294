/*
 * Subclasses JPush's JCommonService and overrides nothing, so all of its behaviour is inherited.
 */
package com.valnerix.yjw.simulatedfinancialplatform.service;

import cn.jpush.android.service.JCommonService;

public final class JpushService extends JCommonService {
}
