/*
 * Builds filter choices from match data and applies the chosen filters to it; each Game holds
 * satellites, and each satellite holds frequencies. Three collectors return sorted, de-duplicated
 * encryption, satellite and country-flag strings to offer as choices. filterGames applies the
 * chosen lists to a day-keyed map of games, and filterGame applies them to one game's frequencies.
 * retrieveGameMap builds that day-keyed map from saved notifications, and filterLiveGame keeps
 * games that started within a recent window. Null input lists are treated as empty.
 */
package com.live.onsat.util;

import com.live.onsat.data.model.Frequence;
import com.live.onsat.data.model.Game;
import com.live.onsat.data.model.Notification;
import com.live.onsat.data.model.Satellite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class CollectionsUtil {

    /**
     * Returns the distinct non-empty encryption names across every frequency of every game, in
     * natural string order; a null game list yields an empty set.
     */
    public static SortedSet<String> filterEncryptionList(List<Game> gameList) {
        TreeSet<String> result = new TreeSet<>();
        if (gameList == null)
            gameList = new ArrayList<>();
        for (Game game : gameList) {
            for (Satellite satellite : game.getSatelliteList())
                for (Frequence frequence : satellite.getFrequenceList())
                    if (frequence != null && frequence.getEncryption() != null && !frequence.getEncryption().equals("")) {
                        result.add(frequence.getEncryption());
                    }
        }
        return result;
    }

    /**
     * Walks the same way as filterEncryptionList but collects each frequency's satellite name,
     * skipping null and empty ones.
     */
    public static SortedSet<String> filterSatelliteList(List<Game> gameList) {
        TreeSet<String> result = new TreeSet<>();
        if (gameList == null)
            gameList = new ArrayList<>();
        for (Game game : gameList) {
            for (Satellite satellite : game.getSatelliteList())
                for (Frequence frequence : satellite.getFrequenceList())
                    if (frequence.getSatellite() != null && !frequence.getSatellite().equals("")) {
                        result.add(frequence.getSatellite());
                    }
        }
        return result;
    }

    /**
     * Collects both team flags of each game; the TreeSet keeps a flag shared by several games only
     * once.
     */
    public static SortedSet<String> filterCountryList(List<Game> gameList) {
        TreeSet<String> result = new TreeSet<>();
        if (gameList == null)
            gameList = new ArrayList<>();
        for (Game game : gameList) {
            if (game.getFirstTeamCountryFlag() != null && !game.getFirstTeamCountryFlag().equals("")) {
                result.add(game.getFirstTeamCountryFlag());
            }
            if (game.getSecondTeamCountryFlag() != null && !game.getSecondTeamCountryFlag().equals("")) {
                result.add(game.getSecondTeamCountryFlag());
            }
        }
        return result;
    }

    /**
     * For each day key, keeps the games that match any selected value in any of the three lists.
     * Example: countryList ["x"] with the other lists empty keeps, on every day, each game where
     * either team's flag is "x".
     */
    public static LinkedHashMap<String, LinkedList<Game>> filterGames(LinkedHashMap<String, LinkedList<Game>> notificationMap, List<String> encryptionList, List<String> satelliteList, List<String> countryList) {
        LinkedHashMap<String, LinkedList<Game>> gameList = new LinkedHashMap<>();
        if (encryptionList == null)
            encryptionList = new ArrayList<>();
        if (satelliteList == null)
            satelliteList = new ArrayList<>();
        if (countryList == null)
            countryList = new ArrayList<>();
        // With no filters set, the input map itself is returned, so the caller gets back the same
        // instance rather than a copy.
        if (encryptionList.size() == 0 && satelliteList.size() == 0 && countryList.size() == 0) {
            return notificationMap;
        }

        try {
            for (Map.Entry<String, LinkedList<Game>> entry : notificationMap.entrySet()) {

                // The set lets a game that matches through several frequencies be added only once,
                // but it does not keep the day's original game order.
                Set<Game> games = new HashSet<>();
                for (Game game : entry.getValue()) {
                    for (Satellite satellite : game.getSatelliteList()) {
                        for (Frequence frequence : satellite.getFrequenceList()) {
                            // The country test does not depend on the frequency, yet it runs
                            // inside the frequency loop, so it only fires for games with at least
                            // one satellite that has at least one frequency.
                            if (countryList.contains(game.getFirstTeamCountryFlag())
                                    || countryList.contains(game.getSecondTeamCountryFlag())) {
                                games.add(game);
                            }
                            if (encryptionList.contains(frequence.getEncryption())) {
                                games.add(game);
                            }
                            if (satelliteList.contains(frequence.getSatellite())) {
                                games.add(game);
                            }
                        }
                    }
                }
                // Day keys keep the input order, and a day with no matches still appears with an
                // empty list.
                gameList.put(entry.getKey(), new LinkedList<>(games));
            }
        } catch (Exception ignore) {
        }
        return gameList;
    }

    /**
     * Narrows one game's frequencies to those that pass both lists; a list left empty is not
     * applied. Example: encryptionList ["a"] and satelliteList ["s"] keep only frequencies with
     * encryption "a" on satellite "s". The work is done on a copy built by the Game copy
     * constructor.
     */
    public static Game filterGame(Game game, List<String> encryptionList, List<String> satelliteList) {
        if (encryptionList == null)
            encryptionList = new ArrayList<>();
        if (satelliteList == null)
            satelliteList = new ArrayList<>();
        if (encryptionList.size() == 0 && satelliteList.size() == 0) {
            return game;
        }
        Game result = new Game(game);

        // Matches are collected first and removed in a second pass, because removing from a list
        // while a for-each loop iterates it throws ConcurrentModificationException.
        List<Frequence> forDeletion = new ArrayList<>();
        for (Satellite satellite : result.getSatelliteList()) {
            for (Frequence frequence : satellite.getFrequenceList()) {
                if (encryptionList.size() > 0 && !encryptionList.contains(frequence.getEncryption())) {
                    forDeletion.add(frequence);
                    // continue stops a frequency that fails both tests from being added to
                    // forDeletion twice.
                    continue;
                }
                if (satelliteList.size() > 0 && !satelliteList.contains(frequence.getSatellite())) {
                    forDeletion.add(frequence);
                    continue;
                }
            }
        }

        for (Satellite satellite : result.getSatelliteList()) {
            // removeAll compares with Frequence.equals, so it removes any frequency under this
            // satellite that equals one marked for deletion.
            satellite.getFrequenceList().removeAll(forDeletion);
        }

        return result;
    }

    /**
     * Keeps games whose start time is in the past and no more than 7500000 ms ago. Example: a game
     * that started 60 minutes ago is kept; one that started 130 minutes ago, or one not yet
     * started, is dropped.
     */
    public static LinkedList<Game> filterLiveGame(List<Game> gameList) {
        if (gameList == null)
            gameList = new ArrayList<>();
        LinkedList<Game> result = new LinkedList<>();
        for (Game game : gameList) {
            // The clock is read again for each game, so games near a boundary are judged against
            // slightly different instants.
            long currentTimeMillis = System.currentTimeMillis();
            boolean isLive = currentTimeMillis > game.getTimeStamp();
            // a game counts as live for 7500000 ms (125 minutes) after its start
            isLive = isLive && (currentTimeMillis - 7500000L) <= game.getTimeStamp();
            if (isLive)
                result.add(game);
        }
        return result;
    }

    /**
     * Groups games under the calendar date of their timestamp, formatted "MM-dd-yyyy" in the
     * device's default time zone. Keys keep the order in which each date first appears, not date
     * order. Example: games on day A, then day B, then day A give keys A and B, with A holding two
     * games.
     */
    public static LinkedHashMap<String, LinkedList<Game>> retrieveGameMap(LinkedHashSet<Notification> notificationSet) {
        if (notificationSet == null)
            notificationSet = new LinkedHashSet<>();
        LinkedHashMap<String, LinkedList<Game>> result = new LinkedHashMap<>();
        //take the notification list and distribute games per days by timestamp
        for (Game game : notificationSet) {
            long gameTimeStamp = game.getTimeStamp();

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
            Date d = new Date(gameTimeStamp);
            String key = sdf.format(d);

            LinkedList<Game> gameList = result.get(key);
            if (gameList == null) {
                gameList = new LinkedList<>();

            }
            gameList.add(game);

            // Putting back the list for an existing key keeps that key's original position in the
            // LinkedHashMap.
            result.put(key, gameList);
        }
        return result;
    }
}
