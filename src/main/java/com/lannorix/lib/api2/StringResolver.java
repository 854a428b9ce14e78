/*
 * Declares how a raw response string is turned into an ApiResult.
 */
package com.lannorix.lib.api2;

public interface StringResolver {
    ApiResult resolve(String data);
}
