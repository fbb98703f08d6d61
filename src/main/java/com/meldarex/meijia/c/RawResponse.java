/*
 * Holds an HTTP status code and an unparsed body that are set once in the constructor and only
 * read afterwards.
 */
package com.meldarex.meijia.c;

/**
 * 请求的原始应答: HTTP 状态码和未解析的应答正文, 随解析后的结果一起交给 ApiCallback
 */
public class RawResponse {

	private int statusCode;
	private String body;

	public RawResponse(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}
}
