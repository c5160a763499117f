package com.yc.advertisement.activity.login;

/**
 * 需要登录的页面统一打开的登录页，与 Login 相同（布局、绑定与登录流程均沿用 Login）
 */
public class LoginMain extends Login {
}
