/*
 * Turns one game node from a Firebase snapshot into display-ready fields: country names taken from
 * flag URLs, the two team names split out of one string, an HH:mm time plus an epoch timestamp,
 * and one Satellite per channel child. The copy constructor rebuilds the satellite list from
 * Satellite copies. Equality and hashing use teamNames alone.
 */
package com.live.onsat.data.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.live.onsat.util.ISO8601;
import com.live.onsat.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class Game implements Serializable {

    private String competitionName;

    /**
     * Holds the raw ISO 8601 string while the constructor parses it, then the formatted "HH:mm"
     * text.
     */
    private String time;

    private String teamNames;

    /**
     * After construction this holds a derived country name rather than the URL it was read from.
     */
    private String firstTeamCountryFlag;

    private String secondTeamCountryFlag;

    private String seconTeamName;

    private List<Satellite> satelliteList = new LinkedList<>();

    /**
     * Epoch milliseconds taken from the parsed calendar before time is overwritten with its HH:mm
     * form.
     */
    private long mTimeStamp;

    /**
     * Construction fails if any required child is missing or if the game has no channels, so
     * callers must handle the declared exception.
     */
    public Game(Context context, DataSnapshot gameSnapshot) throws Exception {

        competitionName = gameSnapshot.child("competition_name").getValue().toString();
        firstTeamCountryFlag = gameSnapshot.child("first_team_country_flag").getValue().toString();
        secondTeamCountryFlag = gameSnapshot.child("second_team_country_flag").getValue().toString();

        time = gameSnapshot.child("time").getValue().toString();

        // Keeps the part before the last '.' of whatever getLastBitFromUrl returns, strips digits,
        // and upper-cases the first letter. If it returns "brazil2.png", the result is "Brazil".
        // The returned text must contain a '.', and must keep at least one character after digit
        // removal, or substring throws.
        String firstTeamCountryName = StringUtil.getLastBitFromUrl(firstTeamCountryFlag);
        firstTeamCountryFlag = firstTeamCountryName.substring(0, firstTeamCountryName.lastIndexOf('.'));

        //case remove number from string
        firstTeamCountryFlag = firstTeamCountryFlag.replaceAll("\\d", "");
        firstTeamCountryFlag = firstTeamCountryFlag.substring(0, 1).toUpperCase () + firstTeamCountryFlag.substring(1);

        String secondTeamCountryName = StringUtil.getLastBitFromUrl(secondTeamCountryFlag);

        secondTeamCountryFlag = secondTeamCountryName.substring(0, secondTeamCountryName.lastIndexOf('.'));

        //Case remove number from string
        secondTeamCountryFlag = secondTeamCountryFlag.replaceAll("\\d", "");
        secondTeamCountryFlag = secondTeamCountryFlag.substring(0, 1).toUpperCase () + secondTeamCountryFlag.substring(1);

        teamNames = gameSnapshot.child("team_names").getValue().toString();

        if (teamNames == null) {
            throw new RuntimeException();
        }

        // "Spain v Italy" gives "Spain" and "Italy". With more than one " v ", only the first two
        // parts are kept.
        if (teamNames.contains(" v ")) {
            String[] teams = teamNames.split(" v ");
            firstTeamName = teams[0];
            seconTeamName = teams[1];

            firstTeamName = firstTeamName.replace("\n", "").replace("\r", "");
            seconTeamName = seconTeamName.replace("\n", "").replace("\r", "");
        } else {
            // Without " v ", the whole string is treated as the first team and the second team is
            // left empty.
            firstTeamName = teamNames;
            firstTeamName = firstTeamName.replace("\n", "").replace("\r", "");
            seconTeamName = "";
        }

        // Zero-pads hour and minute, so 7 and 5 give "07:05". The hour comes from HOUR_OF_DAY, so
        // the clock runs from 00 to 23.
        Calendar c = ISO8601.toCalendar(context, time);

        mTimeStamp = c.getTimeInMillis();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);


        String hourStr = hour + "";

        if (hour < 10) {
            hourStr = "0" + hour;
        }

        String minuteStr = minute + "";

        if (minute < 10) {
            minuteStr = "0" + minute;
        }

        time = hourStr + ":" + minuteStr;

        // Every child of "channels" becomes a Satellite, added in snapshot order.
        for (DataSnapshot channelSnapshot : gameSnapshot.child("channels").getChildren()) {
            Satellite satellite = new Satellite(channelSnapshot);
            satelliteList.add(satellite);
        }

        if (satelliteList.size() == 0) {
            throw new RuntimeException();
        }
    }

    /**
     * String fields are shared, but the satellites are rebuilt through the Satellite copy
     * constructor, so changing the copy's list does not touch the original.
     */
    public Game(Game currentGame) {
        this.teamNames = currentGame.getTeamNames();
        this.secondTeamCountryFlag = currentGame.getSecondTeamCountryFlag();
        this.firstTeamCountryFlag = currentGame.getFirstTeamCountryFlag();
        this.competitionName = currentGame.getCompetitionName();
        this.time = currentGame.getTime();
        this.firstTeamName = currentGame.getFirstTeamName();
        this.seconTeamName = currentGame.getSecondTeamName();
        for (Satellite satellite : currentGame.satelliteList) {
            this.satelliteList.add(new Satellite(satellite));
        }

        this.mTimeStamp = currentGame.getTimeStamp();
    }


    /**
     * Only teamNames is compared. When teamNames is null, the game equals nothing, not even
     * itself.
     */
    @Override
    public boolean equals(Object o) {
        Game otherGame = (Game) o;
        if (teamNames != null) {
            return teamNames.equals(otherGame.teamNames);
        }
        return false;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setTeamNames(String teamNames) {
        this.teamNames = teamNames;
    }

    /**
     * Matches equals by hashing teamNames, and falls back to the constant 1 when it is null.
     */
    @Override
    public int hashCode() {
        if (teamNames != null) {
            return teamNames.hashCode();
        }

        return 1;
    }

    public String getFirstTeamCountryFlag() {
        return firstTeamCountryFlag;
    }

    public String getSecondTeamCountryFlag() {
        return secondTeamCountryFlag;
    }

    public String getFirstTeamName() {
        return firstTeamName;
    }

    public String getSecondTeamName() {
        return seconTeamName;
    }

    /**
     * Set by both constructors: stripped of line breaks when parsed from a snapshot, and copied
     * as-is otherwise.
     */
    private String firstTeamName;

    public String getCompetitionName() {
        return competitionName;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the live list, so callers that change it change this game.
     */
    public List<Satellite> getSatelliteList() {
        return satelliteList;
    }

    public String getTeamNames() {
        return teamNames;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Leaves every field null except the empty satellite list and a timestamp of 0.
     */
    public Game() {
    }

    /**
     * Builds a new list with one name per satellite, in list order, keeping duplicates.
     */
    public ArrayList<String> getChannels() {
        ArrayList<String> channels = new ArrayList<>();
        for (Satellite satellite : satelliteList) {
            channels.add(satellite.getChannelName());
        }

        return channels;
    }

    /**
     * Stores the given list itself, so the caller and this game share it from then on.
     */
    public void setSatelliteList(List<Satellite> satelliteList) {
        this.satelliteList = satelliteList;
    }

    public void setFirstTeamCountryFlag(String firstTeamCountryFlag) {
        this.firstTeamCountryFlag = firstTeamCountryFlag;
    }

    public void setSecondTeamCountryFlag(String secondTeamCountryFlag) {
        this.secondTeamCountryFlag = secondTeamCountryFlag;
    }

    public void setFirstTeamName(String firstTeamName) {
        this.firstTeamName = firstTeamName;
    }
}
