package com.zalrator.utils.quiz;

/**
 * Package-private single-method listener that receives the Question it concerns.
 */
interface QuestionCallback {
    void questionSet(Question questionItem);
}
