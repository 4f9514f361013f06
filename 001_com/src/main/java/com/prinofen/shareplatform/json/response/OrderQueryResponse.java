package com.prinofen.shareplatform.json.response;

/**
 * An order query's answer as PlatformOrderQueryTaskHandler parses it; nothing reads its fields yet,
 * so it declares none.
 */
public class OrderQueryResponse {
}
