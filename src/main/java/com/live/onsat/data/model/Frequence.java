/*
 * Represents one transmission entry as five strings, filled either from the matching children of a
 * Firebase snapshot or by copying another instance. Equality and hashing look only at pos,
 * encryption and symbol, so freq and satellite play no part in matching.
 */
package com.live.onsat.data.model;

import com.google.firebase.database.DataSnapshot;

import java.io.Serializable;

public class Frequence implements Serializable {

    private String pos;
    private String encryption;
    private String freq;
    private String symbol;
    private String satellite;

    /**
     * Copies the five field references; Strings are immutable, so the copy and the source share no
     * state that can change.
     */
    public Frequence(Frequence frequence) {
        this.satellite = frequence.getSatellite();
        this.symbol = frequence.getSymbol();
        this.freq = frequence.getFreq();
        this.encryption = frequence.getEncryption();
        this.pos = frequence.getPos();
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same pos, encryption and symbol are equal even when their freq or
        // satellite differ.
        Frequence otherFrequence = (Frequence) o;
        return otherFrequence.pos.equals(this.pos) && otherFrequence.encryption.equals(encryption)
                && otherFrequence.symbol.equals(symbol);
    }

    /**
     * Kept in step with equals: hashed on pos, encryption and symbol.
     */
    @Override
    public int hashCode() {
        return pos.hashCode() + encryption.hashCode() + symbol.hashCode();
    }

    /**
     * Each of the five children must be present, since toString is called straight on its value.
     * Non-string values are stored as their text, so a numeric freq of 11240 becomes "11240".
     */
    public Frequence(DataSnapshot frequenceSnapshot) {

        this.satellite = frequenceSnapshot.child("satellite").getValue().toString();
        this.pos = frequenceSnapshot.child("pos").getValue().toString();
        this.encryption = frequenceSnapshot.child("encryption").getValue().toString();
        this.freq = frequenceSnapshot.child("freq").getValue().toString();
        this.symbol = frequenceSnapshot.child("symbol").getValue().toString();

    }

    public String getPos() {
        return pos;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getFreq() {
        return freq;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSatellite() {
        return satellite;
    }

}
