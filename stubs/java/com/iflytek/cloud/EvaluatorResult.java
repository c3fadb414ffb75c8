/*
 * Stands in for the iFlytek evaluator's result (com.iflytek.cloud, served by no registry): the
 * result XML text.
 */
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
