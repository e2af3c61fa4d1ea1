/*
 * Request body naming one note by notesId for deletion. It is not Serializable, and notesId
 * defaults to 0.
 */
package com.norvitor.adrnews.project.data;

public class PhyArticleDeleteRequestData {

    private long notesId;

    public long getNotesId() {
        return notesId;
    }

    public void setNotesId(long notesId) {
        this.notesId = notesId;
    }
}
