/*
 * Holds one subtitle pack's texts, answers, audio URL and flags, and maps a playback time to the
 * number of texts already started.
 */
package com.telnonix.english.cet4.widget.subtitle;

import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Text;

import java.util.ArrayList;

public class SubtitleSum {
    private String packNameString;
    private String titleNameString;
    private int position;
    private int titleNum;
    public boolean favorites;
    public String mp3Url;
    public ArrayList<Text> textsList = new ArrayList();
    public ArrayList<Answer> answers = new ArrayList();

    // Returns the number of leading texts whose timing has already been reached.
    public int getParagraph(int time) {
        int paragraph = 0;
        if (this.textsList != null && this.textsList.size() != 0) {
            int i = 0;
            // Scanning stops at the first text whose Timing is later than time, so Timing must
            // rise in list order; for example, Timings 0, 5000, 9000 with time 6000 return 2.
            while (i < this.textsList.size() && time >= this.textsList.get(i).Timing) {
                paragraph = i + 1;
                i++;
            }
        }
        return paragraph;
    }
}
