/*
 * Sends user actions to Baidu Mobile Stats. Each method makes one StatService.onEvent call with
 * the caller's event id, a label and a count of 1. The label is the title, or for searches the
 * search label. The class holds no state, so any instance gives the same result.
 */
package com.norvitor.adrnews.base.baidu;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

public class SetBaiDuAnalytics {

    /**
     * Hall events are labelled by title alone, so two halls with the same title count as one
     * label.
     */
    public void setYouMengAnalytics_hall(Context content,String id,String titel){
        Map m=new HashMap();
        m.put("titel",titel);
        StatService.onEvent(content,id,titel,1);
    }
    public void setYouMengAnalytics_ariticle(Context content,String id,String titel,String author){
        Map m=new HashMap();
        m.put("titel",titel);
        m.put("author",author);
        StatService.onEvent(content,id,titel,1);
    }
    public void setYouMengAnalytics_ariticle_heart(Context content,String id,String titel,String author){
        Map m=new HashMap();
        m.put("titel",titel);
        m.put("author",author);
        StatService.onEvent(content,id,titel,1);
    }
    public void setYouMengAnalytics_ariticle_Share(Context content,String id,String titel,String author,String Share_name){
        Map m=new HashMap();
        m.put("titel",titel);
        m.put("author",author);
        m.put("share_name",Share_name);
        StatService.onEvent(content,id,titel,1);
    }
    public void setYouMengAnalytics_ariticle_Reply(Context content,String id,String titel,String author){
        Map m=new HashMap();
        m.put("titel",titel);
        m.put("author",author);
        StatService.onEvent(content,id,titel,1);
    }
    /**
     * Search events use the search label as the event label, so each distinct search term shows as
     * its own label in the stats.
     */
    public void setYouMengAnalytics_ariticle_search(Context content,String id,String label){
        Map m=new HashMap();
        m.put("label",label);
        StatService.onEvent(content,id,label,1);
    }
}
