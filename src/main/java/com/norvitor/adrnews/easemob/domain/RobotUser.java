/*
 * An EaseUser for robot contacts, built from a username only.
 */
package com.norvitor.adrnews.easemob.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    
    public RobotUser(String username) {
        super(username);
    }

}
