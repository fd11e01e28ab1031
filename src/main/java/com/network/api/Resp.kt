package com.network.api

/**
 * The server's answer: code 200 on success, with data.
 */
class Resp<T>(val code: Int, val data: T?)
