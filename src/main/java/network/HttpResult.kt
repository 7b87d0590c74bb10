package network

import okhttp3.Response

/** A response with its body read as text (or its message where there was no body). */
class HttpResult(val raw: Response, val body: String?)
