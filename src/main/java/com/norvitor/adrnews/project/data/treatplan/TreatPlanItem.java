/*
 * Describes one treatment plan entry: an id, a parsed TreatPlanTemplet in jsonstr, an instructions
 * string and a list of image holders. The class and its nested Diseaseimg class implement
 * Serializable so Java serialization accepts them. Serialization only succeeds if TreatPlanTemplet
 * and the runtime class of the list are serializable as well.
 */
package com.norvitor.adrnews.project.data.treatplan;

import java.io.Serializable;
import java.util.List;

public class TreatPlanItem implements Serializable {

    private String diseaseimginstructions;
    private long id;
    private TreatPlanTemplet jsonstr;
    private List<Diseaseimg> diseaseimgList;

    public String getDiseaseimginstructions() {
        return diseaseimginstructions;
    }

    public void setDiseaseimginstructions(String diseaseimginstructions) {
        this.diseaseimginstructions = diseaseimginstructions;
    }

    public List<Diseaseimg> getDiseaseimgList() {
        return diseaseimgList;
    }

    public void setDiseaseimgList(List<Diseaseimg> diseaseimgList) {
        this.diseaseimgList = diseaseimgList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public TreatPlanTemplet getJsonstr() {
        return jsonstr;
    }

    public void setJsonstr(TreatPlanTemplet jsonstr) {
        this.jsonstr = jsonstr;
    }

    /**
     * Wraps a single image string for each element of diseaseimgList.
     */
    public static class Diseaseimg implements Serializable {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
