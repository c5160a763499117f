// Stand-in for the QQ SDK's UiError (not served): the error a QQ call reports.
package com.tencent.tauth;

public class UiError {
}
