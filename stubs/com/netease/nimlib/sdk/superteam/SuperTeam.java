/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): a super team (a large
 * team). The app only names the type, for SUPER_TEAM sessions; no super team is made here.
 */
package com.netease.nimlib.sdk.superteam;

import java.io.Serializable;

/**
 * Empty here; the SDK's SuperTeam is an interface giving the team's id, name and members.
 */
public class SuperTeam implements Serializable {
}
