/*
 * Request holder for a single treatplan ID string, which the only constructor requires.
 */
package com.norvitor.adrnews.project.data;

public class DeleteMyTreatplanRequestData {

    private String  treatplanId;

    /**
     * Stores the argument as given; null is accepted and simply kept.
     */
    public DeleteMyTreatplanRequestData(String treatplanId) {
        this.treatplanId = treatplanId;
    }

    public String  getTreatplanId() {
        return treatplanId;
    }

    public void setTreatplanId(String  treatplanId) {
        this.treatplanId = treatplanId;
    }
}
