/*
 * Abstract Fragment base for player content pages; its onActivityResult override only passes the
 * result on to Fragment's own implementation.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Wraps the Player framents
 */
public abstract class  BasePlayerContentFrament extends Fragment {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
