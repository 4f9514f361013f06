package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A match of a score component: its round, times and teams. */
public class MGSVGroupItemComponentExtraDataMatch implements Serializable {
    private String action;
    private String round;
    private String startTime;
    private String endTime;
    private List<Team> teams = new ArrayList<>();

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    /** A team of a match: name, logo and score. */
    public static class Team implements Serializable {
        private String teamName;
        private String teamLogo;
        private String score;

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
