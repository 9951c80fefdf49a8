/*
 * Player profile stored in the "users" collection, with wins, losses and a rating adjusted after
 * every game.
 */
package org.zalnovio.boardgameutils.models;

public class Player {
    public String id;
    public String name;
    public String avatarURL;
    public double rating;
    public int wins;
    public int losts;
    /**
     * Needed by Firestore's toObject.
     */
    public Player() {}
    public String ratingString() {
        return String.format("%.2f", rating);
    }
    public String statSring() {
        return String.format("%d/%d", wins, losts);
    }
    /**
     * aWinner is 1 for a win, -1 for a loss, anything else for a draw. The expected score is e1 =
     * 1 / (10^((opponent - own) / 400) + 1), and the rating moves by 16 * (k - e1): at 1400
     * against 1400 a win gives e1 = 0.5 and 1408. Only this player changes.
     */
    public void updateStat(int aWinner, Player aPlayer) {
        double k;
        if(aWinner == 1) {
            this.wins += 1;
            k = 1;
        } else if(aWinner == -1) {
            this.losts += 1;
            k = 0;
        } else {
            k = 0.5;
        }
        double e1 = 1.0 / (Math.pow(10, (aPlayer.rating - this.rating) / 400) + 1);
        this.rating += 16 * (k-e1);
    }
    public Player(String id, String name, String avatarURL, double rating, int wins, int losts) {
        this.id = id;
        this.name = name;
        this.avatarURL = avatarURL;
        this.rating = rating;
        this.wins = wins;
        this.losts = losts;
    }
    public Player(String id, String name, String avatarURL) {
        this(id, name, avatarURL, 1400, 0, 0);
    }
}
