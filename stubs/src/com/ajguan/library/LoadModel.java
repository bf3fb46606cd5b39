// Stand-in for LoadModel of EasyRefreshLayout (com.ajguan.library): whether the layout asks for more.
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}
