// Stand-in for Firebase Storage (com.google.firebase.storage.StorageMetadata): content type of an upload.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String contentType;

    private StorageMetadata(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Package-private in this stub; Firebase's StorageMetadata exposes this as the public
     * getContentType().
     */
    String contentType() {
        return contentType;
    }

    public static class Builder {
        private String contentType;

        public Builder() {
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType);
        }
    }
}
