// Stand-in for DivKit's DivStorageErrorException: a storage error, with the card it concerns.
package com.yandex.div.storage;

public final class DivStorageErrorException extends RuntimeException {
    public final String cardId;

    public DivStorageErrorException(String errorMessage, Throwable cause, String cardId) {
        super(errorMessage, cause);
        this.cardId = cardId;
    }
}
