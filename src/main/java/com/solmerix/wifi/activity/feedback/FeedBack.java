/*
 * Holds one feedback history entry as strings. FeedBackMessageCallback fills it from the reply
 * keys FeedContent, InDate, FeedBack and FeedBackDate, and FeedBackAdapter shows the reply row
 * only when feedBack is non-empty.
 */
package com.solmerix.wifi.activity.feedback;

public final class FeedBack {

    /**
     * Reply text; when it is null or empty, the adapter hides the reply row.
     */
    private String feedBack;
    private String inDate;
    private String feedBackDate;
    private String feedContent;

    public final String getFeedBack() {
        return this.feedBack;
    }

    public final void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

  
    public final String getInDate() {
        return this.inDate;
    }

    public final void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public final String getFeedBackDate() {
        return this.feedBackDate;
    }

    public final void setFeedBackDate(String feedBackDate) {
        this.feedBackDate = feedBackDate;
    }

    public final String getFeedContent() {
        return this.feedContent;
    }

    public final void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }

}
