package com.zendarel.security;

public final class R {
}
