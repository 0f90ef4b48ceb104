/*
 * Sealed result states: Success with an optional URL, Loading, or Error with message and code.
 */
package com.quadalia.webview

sealed class BaseResponse {
    data class Success(val url: String? = null) : BaseResponse()
    data class Loading(val nothing: Nothing? = null) : BaseResponse()
    data class Error(val msg: String?, val code: Int) : BaseResponse()
}
