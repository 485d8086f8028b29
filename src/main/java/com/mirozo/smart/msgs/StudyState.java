/*
 * Steps of the study dialogue; ChatActivity.advanceStudy moves between them.
 */
package com.mirozo.smart.msgs;

enum StudyState {
    STUDY_INTRODUCE,
    STUDY_FIRST_TIP,
    STUDY_TIP,
    STUDY_SUCCESS_TIP,
    STUDY_CONTINUE_TIP,
    STUDY_INPUT_INTERVA,
    STUDY_TERMINAL,

}
