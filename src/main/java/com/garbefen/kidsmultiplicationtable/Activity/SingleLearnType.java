/*
 * Hosts LevelTabsFragment in R.id.container. When the LEVEL_TYPE extra is present, it is passed on
 * as a fragment argument so the tabs can open at that difficulty. The toolbar title view is
 * exposed through a static field for the fragment to set. Both the up arrow and the back key start
 * MainActivity.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.levels.fragment.LevelTabsFragment;
import app.quiz.PrefsHelper;

import com.garbefen.kidsmultiplicationtable.R;

/**
 * Hosts the level tabs. The toolbar's title is shared with LevelTabsFragment, which sets it to the
 * shown difficulty.
 */
public class SingleLearnType extends AppCompatActivity {

    /**
     * Static, so it points at the view of the most recently created instance; it is set before the
     * fragment is added.
     */
    public static TextView levelTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.applyLocale(this);
        setContentView(R.layout.activity_single_learn_type);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        levelTitle = findViewById(R.id.txt_level_title);

        // On recreation the fragment manager restores the fragment itself, and adding another here
        // would stack a second one.
        if (savedInstanceState == null) {
            LevelTabsFragment fragment = new LevelTabsFragment();
            String levelType = getIntent().getStringExtra("LEVEL_TYPE");
            // Without the extra, the fragment gets no arguments.
            if (levelType != null) {
                Bundle arguments = new Bundle();
                arguments.putString("LEVEL_TYPE", levelType);
                fragment.setArguments(arguments);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void goBack() {
        // A new start screen is started, from any history, instead of this one finishing.
        startActivity(new Intent(this, MainActivity.class));
    }
}
