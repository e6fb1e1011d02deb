package shared.app.core.model;

/**
 * One quiz question of GameActivity: three wrong options, the answer, the text with ':' at the
 * blank, and the type that says which part of the product is hidden.
 */
public class Question {
    public int option1, option2, option3, answer;
    public String text;
    public int type;

    public Question(int option1, int option2, int option3, int answer, String text, int type) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.answer = answer;
        this.text = text;
        this.type = type;
    }
}
