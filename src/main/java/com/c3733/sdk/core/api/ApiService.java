package com.c3733.sdk.core.api;

/**
 * Comment actions sent through SdkRequests.
 */
public final class ApiService {
    private ApiService() {
    }

    /** action "103": like a comment (again: unlike). */
    public static void likeComment(String commentId, String action, ResponseCallback callback) {
        SdkRequests.likeComment(commentId, action, callback);
    }
}
