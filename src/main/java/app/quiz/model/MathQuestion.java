package app.quiz.model;

/**
 * One question made by QuestionFactory: three wrong options, the answer, the text with ':' at
 * each blank, and the type the factory chose for it.
 */
public class MathQuestion {
    public String option1, option2, option3, answer;
    public String text;
    public int type;

    public MathQuestion(String option1, String option2, String option3, String answer, String text, int type) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.answer = answer;
        this.text = text;
        this.type = type;
    }
}
