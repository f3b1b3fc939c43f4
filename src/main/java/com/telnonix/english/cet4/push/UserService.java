package com.telnonix.english.cet4.push;

import cn.jpush.android.service.JCommonService;

/**
 * 极光相关，继承 JCommonService
 */
public class UserService extends JCommonService {
}
