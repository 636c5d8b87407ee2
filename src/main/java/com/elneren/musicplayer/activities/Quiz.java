package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elneren.musicplayer.R;

public class Quiz extends BaseActivity{

    private static final String LOG_TAG = Quiz.class.getSimpleName();
    EditText question2_answer,question4_answer,question6_answer,question8_answer,question10_answer;
    RadioButton question1_choice3,question5_choice2,question9_choice2;
    CheckBox question3_choice1,question3_choice2,question3_choice3,question3_choice4;
    CheckBox question7_choice1,question7_choice2,question7_choice3,question7_choice4;
    /**
     * Created and loaded in onCreate so that it may already report isLoaded() when the dialog's
     * first button is pressed.
     */
    Mp3Controller_activity adControllerPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        adControllerPanel = new Mp3Controller_activity();
        this.setTitle("Quiz Zone");
        // Loading starts at creation so the panel has the whole quiz session to become ready
        // before openDialog checks it.
        adControllerPanel.LoadFullScreenAddClass(Quiz.this);
        // The layout holds several text fields, so this stops the keyboard from popping up over
        // the questions when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.game_layout);

    }

    /**
     * Checks the answers of all 10 questions, counts the correct ones and shows the score in a
     * dialog. A perfect score lets the dialog finish the activity.
     *
     * @param view
     */
    public void submitAnswers(View view) {
        Log.e(LOG_TAG, " " + findViewById(R.id.question3_choice3));
        // One point per question, so the score ranges from 0 to 10 and feeds the perfect-score
        // check below.
        int correctAnswers = 0;
        question1_choice3 = (RadioButton) findViewById(R.id.question1_choice3);
        if (question1_choice3.isChecked()) {
            correctAnswers++;
        }
        question2_answer = (EditText) findViewById(R.id.question2_answer);
        // Matching ignores case because of the lowercasing, but spaces are not trimmed, so an
        // otherwise correct answer with a trailing space scores nothing. The same applies to every
        // text question.
        String question2_answerString = question2_answer.getText().toString().toLowerCase();
        if (question2_answerString.equals("dire straits")) {
            correctAnswers++;
        }
        question3_choice1 = (CheckBox) findViewById(R.id.question3_choice1);
        question3_choice2 = (CheckBox) findViewById(R.id.question3_choice2);
        question3_choice3 = (CheckBox) findViewById(R.id.question3_choice3);
        question3_choice4 = (CheckBox) findViewById(R.id.question3_choice4);
        boolean question3_choice1Boolean = question3_choice1.isChecked();
        boolean question3_choice2Boolean = question3_choice2.isChecked();
        boolean question3_choice3Boolean = question3_choice3.isChecked();
        boolean question3_choice4Boolean = question3_choice4.isChecked();
        // All four boxes are checked, so the point needs exactly choices 1 and 3 ticked. Ticking
        // an extra box or leaving one out both score zero for this question.
        if (question3_choice1Boolean == true && question3_choice2Boolean == false && question3_choice3Boolean == true && question3_choice4Boolean == false) {
            correctAnswers++;
        }
        question4_answer = (EditText) findViewById(R.id.question4_answer);
        String question4_answerString = question4_answer.getText().toString().toLowerCase();
        if (question4_answerString.equals("breakfast in america")) {
            correctAnswers++;
        }
        question5_choice2 = (RadioButton) findViewById(R.id.question5_choice2);
        if (question5_choice2.isChecked()) {
            correctAnswers++;
        }
        question6_answer = (EditText) findViewById(R.id.question6_answer);
        String question6_answerString = question6_answer.getText().toString().toLowerCase();
        // Two spellings are accepted here, the full title or its shorter form.
        if (question6_answerString.equals("come dance with me") || question6_answerString.equals("come dance")) {
            correctAnswers++;
        }
        question7_choice1 = (CheckBox) findViewById(R.id.question7_choice1);
        question7_choice2 = (CheckBox) findViewById(R.id.question7_choice2);
        question7_choice3 = (CheckBox) findViewById(R.id.question7_choice3);
        question7_choice4 = (CheckBox) findViewById(R.id.question7_choice4);
        boolean question7_choice1Boolean = question7_choice1.isChecked();
        boolean question7_choice2Boolean = question7_choice2.isChecked();
        boolean question7_choice3Boolean = question7_choice3.isChecked();
        boolean question7_choice4Boolean = question7_choice4.isChecked();
        // Exactly choices 3 and 4 must be ticked and choices 1 and 2 left clear.
        if (question7_choice1Boolean == false && question7_choice2Boolean == false && question7_choice3Boolean == true && question7_choice4Boolean == true) {
            correctAnswers++;
        }
        question8_answer = (EditText) findViewById(R.id.question8_answer);
        String question8_answerString = question8_answer.getText().toString().toLowerCase();
        if (question8_answerString.equals("sting")) {
            correctAnswers++;
        }
        question9_choice2 = (RadioButton) findViewById(R.id.question9_choice2);
        if (question9_choice2.isChecked()) {
            correctAnswers++;
        }
        question10_answer = (EditText) findViewById(R.id.question10_answer);
        String question10_answerString = question10_answer.getText().toString().toLowerCase();

        if (question10_answerString.equals("goat's head soup")) {
            correctAnswers++;
        }


        // Only a score of 10 passes isFinish true. For example, 9 correct gives "Try again! You
        // scored 9 out of 10" and the activity stays open so the user can change answers.
        if (correctAnswers == 10) {
            openDialog("Perfect! You scored 10 out of 10", "Later", "Rate Now", true);
        } else {
            openDialog("Try again! You scored " + correctAnswers + " out of 10", "Try again", "Rate Now", false);
        }
    }

    /**
     * Shows the quiz result dialog
     *
     * @param info
     * @param later
     * @param rate
     * @param isFinish
     */
    public void openDialog(String info, String later, String rate, final boolean isFinish) {
        // The info, later and rate strings replace the button and message texts of the dialog
        // layout. When isFinish is true, closing through the first button also ends the activity.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_game);
        dialog.setTitle(R.string.dialog_title2);
        // The dialog is shown first and its texts are filled in right after, in the same call,
        // before the user can interact with it.
        dialog.show();

        TextView info_txt = (TextView) dialog.findViewById(R.id.dialog_info);
        info_txt.setText(info);


        TextView later_txt = (TextView) dialog.findViewById(R.id.dialog_later);
        later_txt.setText(later);


        TextView rate_txt = (TextView) dialog.findViewById(R.id.dialog_ratenow);
        rate_txt.setText(rate);


        dialog.findViewById(R.id.dialog_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the panel is ready, it is shown and reloaded for later use. The dialog is
                // closed only in the onAdClosed callback, so the result stays behind the panel
                // until it is dismissed. Otherwise the dialog closes immediately.
                if (adControllerPanel.isLoaded()) {
                    adControllerPanel.show();
                    adControllerPanel.LoadFullScreenAddClass(Quiz.this);
                    adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {
                            dialog.cancel();
                            if (isFinish)
                                Quiz.this.finish();
                        }
                    });
                } else {
                    dialog.cancel();
                    if (isFinish)
                        Quiz.this.finish();
                }

            }
        });

        dialog.findViewById(R.id.dialog_ratenow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(browserIntent);
            }
        });
    }


    private void doShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = "Hey check out this cool Video maker app: \n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        intent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share This.."));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.max_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


}
