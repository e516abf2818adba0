/*
 * Collects feedback text, a name and an email, checks that none of them is blank, and posts them
 * with Retrofit through FormApi. The submit button calls submitFeedback, which calls sendFeedback
 * only when all three trimmed fields have text. The request runs asynchronously. On success the
 * fields are cleared and the activity finishes. On failure or an HTTP error status a toast is
 * shown and the input stays.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalratec.mix.photo.collage.R;

import app.network.FormApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedbackActivity extends AppCompatActivity {
    public EditText feedbackInput;
    public EditText nameInput;
    public EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing)).setTitle(getString(R.string.your_feedback));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // These lookups come after setContentView, without which findViewById would return null.
        this.feedbackInput = (EditText) findViewById(R.id.feedback_input);
        this.nameInput = (EditText) findViewById(R.id.name_input);
        this.emailInput = (EditText) findViewById(R.id.email_input);
        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.submitFeedback();
            }
        });
    }

    public final void sendFeedback() {
        // A new Retrofit is built on every submit; the three texts are read at send time.
        // The form's base URL is the setting R.string.feedback_form_url.
        new Retrofit.Builder().baseUrl(getString(R.string.feedback_form_url)).build().create(FormApi.class).submitForm(this.nameInput.getText().toString(), this.emailInput.getText().toString(), this.feedbackInput.getText().toString()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // An HTTP error status is passed on to onFailure here.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Toast.makeText(FeedbackActivity.this, FeedbackActivity.this.getString(R.string.feedback_submitted), Toast.LENGTH_LONG).show();
                // The fields are cleared before finish, and the activity closes only after a
                // successful status.
                FeedbackActivity.this.feedbackInput.setText("");
                FeedbackActivity.this.nameInput.setText("");
                FeedbackActivity.this.emailInput.setText("");
                FeedbackActivity.this.finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network errors and HTTP error statuses get the same fixed toast, and the typed
                // text is kept so the user can try again.
                Toast.makeText(FeedbackActivity.this, "There was an error!", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void submitFeedback() {
        // Whitespace-only input counts as empty; for example, a name of two spaces trims to length
        // 0, so nothing is sent.
        if (this.feedbackInput.getText().toString().trim().length() == 0 || this.nameInput.getText().toString().trim().length() == 0 || this.emailInput.getText().toString().trim().length() == 0) {
            // All three fields get an error marker whenever any one is empty, including fields
            // that are filled.
            this.feedbackInput.setError(getString(R.string.feedback_input_hint));
            this.nameInput.setError(getString(R.string.valid_name));
            this.emailInput.setError(getString(R.string.valid_email));
            Toast.makeText(this, getString(R.string.fill_field), Toast.LENGTH_LONG).show();
            return;
        }
        sendFeedback();
    }
}
