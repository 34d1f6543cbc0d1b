/*
 * Write-only request body with setters and no getters. The tests set only id and option, which
 * leaves answer_type null.
 */
package com.brirelio.idiommaster.network.entity;

/**
 * Answer request: the question's id, the list's question_type and the chosen option's text.
 */
public class ReqAnswerQuestion {

    private int id;
    private String answer_type;
    private String option;

    public void setAnswer_type(String answer_type) {
        this.answer_type = answer_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
