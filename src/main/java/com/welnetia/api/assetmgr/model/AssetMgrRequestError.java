package com.welnetia.api.assetmgr.model;

/**
 * The error reply the client builds itself (AssetMgrClient.buildErrorResponse), in the same
 * envelope as the server's replies.
 */
public class AssetMgrRequestError {

	private String status;
	private String response;

	public String getStatus() {
		return status;
	}

	public String getResponse() {
		return response;
	}
}
