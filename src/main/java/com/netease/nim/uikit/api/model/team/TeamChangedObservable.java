/*
 * Delivers team changes and team-member changes to two separate observer lists on the main thread.
 * Each notify method holds the lock, copies the matching list at call time and posts one task that
 * walks that copy. Observers unregistered after the notify call therefore still get that
 * notification, and changes to the lists made inside callbacks do not disturb the loop.
 */
package com.netease.nim.uikit.api.model.team;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群和群成员变化的通知：观察者在主线程收到回调
 */
public class TeamChangedObservable {

    /**
     * Team observers and member observers are registered separately, so an object that implements
     * both interfaces must register through each method.
     */
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();
    private final Handler uiHandler;

    public TeamChangedObservable(Context context) {
        // Uses the context's main looper, so every callback below runs on the UI thread.
        this.uiHandler = new Handler(context.getMainLooper());
    }

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            // There is no duplicate check: adding the same observer twice makes it get every
            // callback twice until it is removed twice.
            teamObservers.add(observer);
        } else {
            teamObservers.remove(observer);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            memberObservers.add(observer);
        } else {
            memberObservers.remove(observer);
        }
    }

    public synchronized void notifyTeamDataUpdate(List<Team> teams) {
        // The copy is taken under the lock before posting, so an observer registered just after
        // this call misses this update.
        List<TeamDataChangedObserver> copy = new ArrayList<>(teamObservers);
        uiHandler.post(() -> {
            for (TeamDataChangedObserver ob : copy) {
                ob.onUpdateTeams(teams);
            }
        });
    }

    public synchronized void notifyTeamDataRemove(Team team) {
        List<TeamDataChangedObserver> copy = new ArrayList<>(teamObservers);
        uiHandler.post(() -> {
            for (TeamDataChangedObserver ob : copy) {
                ob.onRemoveTeam(team);
            }
        });
    }

    public synchronized void notifyTeamMemberDataUpdate(List<TeamMember> members) {
        List<TeamMemberDataChangedObserver> copy = new ArrayList<>(memberObservers);
        uiHandler.post(() -> {
            for (TeamMemberDataChangedObserver ob : copy) {
                ob.onUpdateTeamMember(members);
            }
        });
    }

    /**
     * Each notify posts once to the same handler, so callbacks reach observers in the order the
     * notify calls were made.
     */
    public synchronized void notifyTeamMemberRemove(List<TeamMember> members) {
        List<TeamMemberDataChangedObserver> copy = new ArrayList<>(memberObservers);
        uiHandler.post(() -> {
            for (TeamMemberDataChangedObserver ob : copy) {
                ob.onRemoveTeamMember(members);
            }
        });
    }
}
