/*
 * Represents one channel as its name plus the Frequence entries read from its "frequences" child,
 * or copied entry by entry from another Satellite. A free-to-air flag is kept beside them and
 * changed only through its setter.
 */
package com.live.onsat.data.model;

import com.google.firebase.database.DataSnapshot;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Satellite implements Serializable{

    /**
     * Defaults to false; only setFreeToAir changes it.
     */
    private boolean isFreeToAir;

    private String channelName;

    private List<Frequence> frequenceList = new LinkedList<Frequence>();

    public Satellite(DataSnapshot channelSnapshot) {
        channelName = channelSnapshot.child("channel_name").getValue().toString();
        // When "frequences" has no children, the list stays empty.
        for (DataSnapshot frequenceSnapshot : channelSnapshot.child("frequences").getChildren()){
            Frequence frequence = new Frequence(frequenceSnapshot);
            frequenceList.add(frequence);
        }
    }

    /**
     * Each Frequence is rebuilt through its copy constructor.
     */
    public Satellite(Satellite currentSatellite) {
        this.channelName = currentSatellite.getChannelName();
        for (Frequence frequence : currentSatellite.getFrequenceList()) {
            this.frequenceList.add(new Frequence(frequence));
        }
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<Frequence> getFrequenceList() {
        return frequenceList;
    }

    public void setFreeToAir(boolean freeToAir) {
        this.isFreeToAir = freeToAir;
    }

    public boolean isFreeToAir() {
        return isFreeToAir;
    }

    public String getChannelName() {
        return channelName;
    }
}
