package app.quiz.model;

/**
 * What a cleared level records, stored by Gson.
 */
public class HistoryEntry {
    public int levelNo;
    public int correct;
    public int wrong;

    public HistoryEntry(int levelNo, int correct, int wrong) {
        this.levelNo = levelNo;
        this.correct = correct;
        this.wrong = wrong;
    }
}
