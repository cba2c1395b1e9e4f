package com.sdk.commplatform.entry;

/**
 * The result of a payment handed to the game: the platform's consume stream id of the order.
 */
public class PayResult {
    private String consumeStreamId;

    public String getConsumeStreamId() {
        return consumeStreamId;
    }

    public void setConsumeStreamId(String consumeStreamId) {
        this.consumeStreamId = consumeStreamId;
    }
}
