/*
 * Keeps the one homework a student is working on, with the student's record of it, and answers
 * questions about it for the app's screens: a cursor of topic and question indexes moved by the
 * navigation methods, counts and global indexes over all questions, checks of recorded answer
 * files, choice-question scoring, and local file paths. loadHomeworkInfo or the two setters load
 * the data and reset the cursor, the progress slots, the error list and the flags.
 * downloadAllMedia and uploadAllAudio gather the work and give each request an index into the
 * progress list and a shared semaphore. They then start a thread that is given the request count,
 * and the downloading flag turns away a second run until it is cleared. Answer files live in the
 * upload directory under names built from homeworkId, topic id and question id, which the checks,
 * uploads and deletes all share, so setStudentHomework must have run before those paths are built.
 */
package com.zalbevia.student.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.QuestionSelection;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.student.response.vo.TopicContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.apache.commons.lang.StringUtils;

public class HomeworkManager {

	/**
	 * Single shared manager: getInstance creates it on first use and every later call returns the
	 * same object, so the homework, cursor and run state below are shared by all callers.
	 */
	private static HomeworkManager instance;

	public HomeworkManager(Context context) {
	}

	/**
	 * Only the first call's context reaches the constructor; later calls ignore their argument.
	 * The inner null check under the class lock keeps two threads that both saw null from creating
	 * two managers.
	 */
	public static HomeworkManager getInstance(Context context) {
		if (instance == null) {
			synchronized (HomeworkManager.class) {
				if (instance == null) {
					instance = new HomeworkManager(context);
				}
			}
		}
		return instance;
	}

	// student homework
	StudentHomework studentHomework;
	Homework homework;
	private StudentHomework savedStudentHomework;
	private Homework savedHomework;
	/**
	 * One slot per request of the current run, each starting at 0; updateProgress stores into a
	 * slot and averages them all. Wrapped by Collections.synchronizedList, so each single call
	 * locks the list.
	 */
	private List<Float> progresses;
	List<BaseException> errors;
	/**
	 * Set at the start of a batch run or single-file download; while it is true, another run is
	 * refused at once with onFinished(false, errors). In this class only setStudentHomework and
	 * setHomework set it back to false.
	 */
	boolean downloading;
	boolean completed;
	/**
	 * Cursor into homework.topics and into that topic's questions. Several navigation methods move
	 * topicIndex past either end, and getCurrentTopic pulls it back into range when read through
	 * it; getCurrentQuestion uses questionIndex as stored.
	 */
	int topicIndex;
	int questionIndex;
	/**
	 * Copied from the student homework. It is the first part of every local answer file name, so
	 * it must belong to the current homework before any path method runs.
	 */
	private int homeworkId;
	Integer creditEarned;
	String filePath;

	public StudentHomework getStudentHomework() {
		return studentHomework;
	}

	/**
	 * Also starts fresh progress and error lists and clears both flags, dropping the state of an
	 * earlier run. studentHomework must not be null, since its id is read.
	 */
	public void setStudentHomework(StudentHomework studentHomework) {
		this.studentHomework = studentHomework;
		this.homeworkId = studentHomework.id;
		progresses = Collections.synchronizedList(new ArrayList<Float>());
		errors = Collections.synchronizedList(new ArrayList<BaseException>());
		downloading = false;
		completed = false;
	}

	public Homework getHomework() {
		return homework;
	}

	public void setHomework(Homework homework) {
		this.homework = homework;
		// Moves the cursor to the first question when the first topic has questions, else to the
		// start of the first topic, so no index of an earlier homework is kept.
		if (homework.topics != null && homework.topics.size() > 0 && homework.topics.get(0) != null
				&& homework.topics.get(0).questions != null && homework.topics.get(0).questions.size() > 0) {
			this.seekToGlobalIndex(0);
		} else {
			topicIndex = 0;
			questionIndex = 0;
		}
		progresses = Collections.synchronizedList(new ArrayList<Float>());
		errors = Collections.synchronizedList(new ArrayList<BaseException>());
		downloading = false;
		completed = false;
	}

	public Homework getSavedHomework() {
		return savedHomework;
	}

	public void setSavedHomework(Homework savedHomework) {
		this.savedHomework = savedHomework;
	}

	public StudentHomework getSavedStudentHomework() {
		return savedStudentHomework;
	}

	public void setSavedStudentHomework(StudentHomework savedStudentHomework) {
		this.savedStudentHomework = savedStudentHomework;
	}

	/**
	 * A null response leaves all state as it was. Both setters reset the run state, and
	 * response.studentHomework must not be null.
	 */
	public void loadHomeworkInfo(HwInfoResponse response) {
		if (response == null) {
			return;
		}
		this.setStudentHomework(response.studentHomework);
		this.setHomework(response.homework);
	}

	/**
	 * Maps homework.type to a display label. Any type not matched below keeps the default, which
	 * is the same label as the click-read type.
	 */
	public String getHomeworkTypeLabel(int homeworkIndex) {
		String homeworkType = "点读作业";
		if ((homework.type == Homework.TYPE_IMAGE_VERTICAL_READ) || (homework.type == Homework.TYPE_IMAGE_HORIZONTAL_READ)
				|| (homework.type == Homework.TYPE_TEXT_READ)) {
			homeworkType = "听读作业";
		} else if (homework.type == Homework.TYPE_DUB_MERGE) {
			homeworkType = "视频配音";
		} else {
			if ((homework.type == Homework.TYPE_VIDEO_RECORD_VIDEO) || (homework.type == Homework.TYPE_IMAGE_RECORD_VIDEO)) {
				homeworkType = "录像作业";
			} else if (homework.type == Homework.TYPE_CLICK_READ) {
				homeworkType = "点读作业";
			} else if (homework.type == Homework.TYPE_MIX_EXERCISE) {
				homeworkType = "课后练习";
			}

		}
		return homeworkType;
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	public Integer getCreditEarned() {
		return creditEarned;
	}

	/**
	 * Collects every non-empty media URL of the homework and starts one download per unique URL.
	 * The count goes to a background waiter. progresses must already exist, so one of the setters
	 * has to have run.
	 */
	public void downloadAllMedia(final StudentApi api, boolean ignoreCached, final ProgressListener progressListener) {
		// A run in progress is not joined: the caller is told at once, with success false and the
		// current error list.
		if (downloading) {
			if (progressListener != null) {
				progressListener.onFinished(false, errors);
			}
			return;
		}
		// Starts with zero permits, so a thread that acquires it blocks until permits are
		// released. The same semaphore goes to every download callback and to the waiter.
		final Semaphore semaphore = new Semaphore(0);
		downloading = true;
		completed = false;
		progresses.clear();
		errors.clear();

		// A set, so a URL used by several topics or questions is downloaded once and gets one
		// progress slot. For example, a cover and a topic image with the same URL yield one
		// download.
		Set<String> mediaUrls = new HashSet<String>();
		if (homework != null) {
			if (StringUtils.isNotEmpty(homework.coverUrl)) {
				mediaUrls.add(homework.coverUrl);
			}

			// audio desc data
			if (homework.audioDescData != null && StringUtils.isNotEmpty(homework.audioDescData.mediaUrl)) {
				mediaUrls.add(homework.audioDescData.mediaUrl);
			}

			// topics is iterated without a null check, so a loaded homework must carry a topic
			// list, even an empty one.
			for (Topic topic : homework.topics) {
				// topic image
				if (StringUtils.isNotEmpty(topic.imgUrl)) {
					mediaUrls.add(topic.imgUrl);
				}
				// topic media
				if (StringUtils.isNotEmpty(topic.mediaUrl)) {
					mediaUrls.add(topic.mediaUrl);
				}

				if (topic.topicContents != null && topic.topicContents.contents != null
						&& topic.topicContents.contents.size() > 0) {
					for (TopicContent itemContent : topic.topicContents.contents) {
						if (StringUtils.isNotEmpty(itemContent.audioUrl)) {
							mediaUrls.add(itemContent.audioUrl);
						}

						if (StringUtils.isNotEmpty(itemContent.imageUrl)) {
							mediaUrls.add(itemContent.imageUrl);
						}

						if (StringUtils.isNotEmpty(itemContent.videoUrl)) {
							mediaUrls.add(itemContent.videoUrl);
						}
					}
				}

				// A topic without questions still contributed its own media above.
				if (topic.questions == null) {
					continue;
				}
				for (Question question : topic.questions) {
					// question media
					if (StringUtils.isNotEmpty(question.audioUrl)) {
						mediaUrls.add(question.audioUrl);
					}
					// answer
					if (question.answer != null) {
						if (StringUtils.isNotEmpty(question.answer.mediaUrl)) {
							mediaUrls.add(question.answer.mediaUrl);
						}
						if (StringUtils.isNotEmpty(question.answer.commentUrl)) {
							mediaUrls.add(question.answer.commentUrl);
						}
					}

					if (question.questionSelections != null && question.questionSelections.selections != null
							&& question.questionSelections.selections.size() > 0) {
						for (QuestionSelection questionSelection : question.questionSelections.selections) {
							if (StringUtils.isNotEmpty(questionSelection.audioUrl)) {
								mediaUrls.add(questionSelection.audioUrl);
							}
							if (StringUtils.isNotEmpty(questionSelection.imageUrl)) {
								mediaUrls.add(questionSelection.imageUrl);
							}
						}
					}

				}

			}
		}

		int threadCount = 0;
		for (String mediaUrl : mediaUrls) {
			// The index is read before the slot is added, so the first URL gets 0 and the next 1,
			// each matching the position of the slot just added.
			int index = progresses.size();
			progresses.add(0f);
			threadCount++;
			// The local target is getLocalPath(url): the homework directory plus the URL's last
			// path segment.
			api.downloadFile(mediaUrl, getLocalPath(mediaUrl), ignoreCached,
					new DownloadCallback(this, semaphore, index, progressListener));
		}
		// new Handler() binds to the calling thread's Looper, so this method must be called from a
		// thread that has one, such as the main thread. The handler is passed to the waiter
		// thread.
		Handler handler = new Handler();
		// The waiter gets the number of downloads started, which is 0 when no URL was found.
		new Thread(new WaitThenFinish(this, threadCount, semaphore, handler, progressListener)).start();
	}

	/**
	 * updateProgress calls onProgress with the mean of the progress slots. onFinished carries the
	 * outcome and the collected errors.
	 */
	public interface ProgressListener {
		public void onProgress(float progress);

		public void onFinished(boolean success, List<BaseException> errors);
	}

	/**
	 * Requires studentHomework and its audioCmtData to be non-null. The file is stored at the path
	 * that getCommentAudioPath returns for the same URL.
	 */
	public void downloadCommentAudio(StudentApi api, boolean ignoreCached, ProgressListener progressListener) {
		downloadFile(api, studentHomework.audioCmtData.mediaUrl, ignoreCached, progressListener);
	}

	public void downloadRejectAudio(StudentApi api, boolean ignoreCached, ProgressListener progressListener) {
		downloadFile(api, studentHomework.audioRejData.mediaUrl, ignoreCached, progressListener);
	}

	/**
	 * True only when the homework type and the type of every topic, question and answer each lie
	 * in the fixed sets below; one value outside its set returns false. A homework with no topics
	 * passes once its own type is in the set. The sets are rebuilt on every call.
	 */
	public boolean isAutoMarkable() {
		HashSet<Integer> hwTypes = new HashSet<Integer>();
		hwTypes.add(new Integer(1));
		hwTypes.add(new Integer(3));
		hwTypes.add(new Integer(4));
		hwTypes.add(new Integer(5));
		hwTypes.add(new Integer(6));
		hwTypes.add(new Integer(9));
		hwTypes.add(new Integer(10));
		hwTypes.add(new Integer(11));

		HashSet<Integer> topicTypes = new HashSet<Integer>();
		topicTypes.add(new Integer(1));
		topicTypes.add(new Integer(2));
		topicTypes.add(new Integer(3));
		topicTypes.add(new Integer(4));
		topicTypes.add(new Integer(5));
		topicTypes.add(new Integer(6));
		topicTypes.add(new Integer(7));
		topicTypes.add(new Integer(8));
		topicTypes.add(new Integer(9));

		HashSet<Integer> questionTypes = new HashSet<Integer>();
		questionTypes.add(new Integer(1));
		questionTypes.add(new Integer(2));
		questionTypes.add(new Integer(3));
		questionTypes.add(new Integer(4));
		questionTypes.add(new Integer(5));
		questionTypes.add(new Integer(6));

		HashSet<Integer> answerTypes = new HashSet<Integer>();
		answerTypes.add(new Integer(1));
		answerTypes.add(new Integer(2));
		answerTypes.add(new Integer(3));
		answerTypes.add(new Integer(4));

		if (homework == null) {
			return false;
		}

		if (!hwTypes.contains(new Integer(homework.type))) {
			return false;
		}

		for (Topic topic : homework.topics) {
			if (!topicTypes.contains(new Integer(topic.type))) {
				return false;
			}

			if (topic.questions == null) {
				continue;
			}
			for (Question question : topic.questions) {
				if (!questionTypes.contains(new Integer(question.type))) {
					return false;
				}
				boolean answerTypeContained = answerTypes.contains(new Integer(question.answerType));
				if (!answerTypeContained) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Walks the questions in order and numbers only those whose answer type needs a recording: 1
	 * and 3 for audio, 2 for video. Returns a message for the first missing or too short file, or
	 * null when every one passes.
	 */
	public String checkRecordingFiles() {
		if (homework == null) {
			return "作业出现了错误";
		}
		int index = 0;
		for (Topic topic : homework.topics) {
			if (topic.questions == null || topic.questions.size() <= 0) {
				continue;
			}
			for (Question question : topic.questions) {
				String filePath = null;

				// audio
				if ((question.answerType == 1)
						|| (question.answerType == 3)) {
					// index counts recorded-answer questions only, so a question of another answer
					// type does not shift the number shown. For example, answer types 1, 4, 2 are
					// reported as 1 and 2.
					index++;
					filePath = getAacPath(topic, question);
					File file = new File(filePath);
					if (!file.exists()) {
						return "你的第" + index + "题还没有录音呢";
					}
					// Audio under 1024 bytes is treated as a bad recording.
					if (file.length() < 1024) {
						return "你的第" + index + "题录音很短，是不是录错了";
					}
				}

				// media
				else if (question.answerType == 2) {
					index++;
					filePath = getMp4Path(topic, question);
					File file = new File(filePath);
					if (!file.exists()) {
						return "你的第" + index + "题还没有录像呢";
					}
					// Video under 100 KiB (102400 bytes) is treated as a bad recording.
					if (file.length() < 1024 * 100) {
						return "你的第" + index + "题录像很短，是不是录错了";
					}
				}

				// Stores the checked path on the question, or null for answer types with no
				// recording. Questions after a failing one are left untouched, because the method
				// has already returned.
				question.answerFilePath = filePath;
			}
		}
		return null;
	}

	/**
	 * Counts answer files that exist, by the same answer-type rules as checkRecordingFiles but
	 * with no size limit.
	 */
	public int countRecordedFiles() {
		int count = 0;
		if (homework != null) {
			for (Topic topic : homework.topics) {
				if (topic.questions == null || topic.questions.size() <= 0) {
					continue;
				}
				for (Question question : topic.questions) {
					String filePath = null;

					// audio
					if ((question.answerType == 1)
							|| (question.answerType == 3)) {
						filePath = getAacPath(topic, question);
						File file = new File(filePath);
						if (file.exists()) {
							count++;
						}
					}

					// video
					else if (question.answerType == 2) {
						filePath = getMp4Path(topic, question);
						File file = new File(filePath);
						if (file.exists()) {
							count++;
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Uploads the student's answers, one request per qualifying question, then starts a waiter
	 * given the request count, the semaphore and the api. homework.type picks the path: listed
	 * types upload per question, dubbing uploads the first question's film, and mixed exercises
	 * upload recordings and chosen options.
	 */
	public void uploadAllAudio(final StudentApi api, final AudioUploader uploader,
			final ProgressListener progressListener) {
		if (downloading) {
			if (progressListener != null) {
				progressListener.onFinished(false, errors);
			}
			return;
		}
		// With no homework, it returns without calling the listener and without setting
		// downloading.
		if (homework == null) {
			return;
		}

		final Semaphore semaphore = new Semaphore(0);
		downloading = true;
		completed = false;
		progresses.clear();
		errors.clear();

		int threadCount = 0;
		String audioFilePath;
		HashSet<Byte> hwTypes = new HashSet<Byte>();
		hwTypes.add((byte) 1);
		hwTypes.add((byte) 3);
		hwTypes.add((byte) 5);
		hwTypes.add((byte) 6);
		hwTypes.add((byte) 8);
		hwTypes.add((byte) 9);
		hwTypes.add((byte) 10);
		// For these types, an answer type 1 question sends its aac file through
		// uploadQuestionAudio, and an answer type 2 question sends its mp4 through the uploader.
		// Other answer types get no slot and no request.
		if (hwTypes.contains(homework.type)) {
			for (Topic topic : homework.topics) {
				if (topic.questions == null || topic.questions.size() <= 0) {
					continue;
				}
				for (Question question : topic.questions) {
					// audio
					if (question.answerType == 1) {
						audioFilePath = getAacPath(topic, question);
						int index = progresses.size();
						progresses.add(0f);
						uploadQuestionAudio(api, semaphore, question, audioFilePath, index, progressListener);
						threadCount++;
					}

					// video
					else if (question.answerType == 2) {
						audioFilePath = getMp4Path(topic, question);
						int index = progresses.size();
						progresses.add(0f);
						threadCount++;
						uploadAnswerAudio(uploader, api, semaphore, question, audioFilePath, index, progressListener);
					}
				}
			}
		}
		// video dubbing
		else if (homework.type == Homework.TYPE_DUB_MERGE) {
			// Dubbing uses only the first question of the first topic, whose mp4 path holds the
			// synthesized film, so both must exist.
			Topic topic = homework.topics.get(0);
			Question question = topic.questions.get(0);
			audioFilePath = getMp4Path(topic, question);
			int index = progresses.size();
			progresses.add(0f);
			// One permit is awaited only when the answer type is 3, the one case that uploads.
			if (question.answerType == 3) {
				threadCount = 1;
				uploadAnswerAudio(uploader, api, semaphore, question, audioFilePath, index, progressListener);
			}
		}
		else if (homework.type == Homework.TYPE_MIX_EXERCISE) {
			for (Topic topic : homework.topics) {
				if (topic.questions == null || topic.questions.size() == 0) {
					continue;
				}
				for (Question question : topic.questions) {
					// Here the slot is added before its index is read, so index is size minus one,
					// the same value the other branches get by reading first. Only types 6 and 5
					// start a request that carries the semaphore, so only they count.
					progresses.add(0f);
					int index = progresses.size() - 1;
					if(Question.TYPE_QA == question.type){
						threadCount++;
						uploadQuestionAudio(api, semaphore, question, getAacPath(topic, question), index, progressListener);
					}
					else if(Question.TYPE_SELECTION == question.type){
						threadCount++;
						// Chosen option ids go straight through the api. topic.id names the topic
						// here, while uploadQuestionAudio reads question.topicId.
						api.uploadSelections(studentHomework.id, topic.id, question.id, question.answer.selectionIdList, new RequestCallback(this, index, progressListener, semaphore, api));
					}
			}
			}
		}
		
		// As in downloadAllMedia, the Handler needs a Looper on the calling thread. The waiter
		// gets 0 when nothing was started.
		Handler handler = new Handler();
		new Thread(new WaitThenSubmit(this, threadCount, semaphore, handler, progressListener, api)).start();
	}

	/**
	 * Sends the file with its duration in milliseconds from getAudioDuration, which is 0 if the
	 * file cannot be read. The question's own topicId names the topic.
	 */
	private void uploadQuestionAudio(StudentApi api, Semaphore semaphore, Question question, String audioFilePath,
			int index, ProgressListener progressListener) {
		api.uploadAnswer(studentHomework.id, question.topicId, question.id, getAudioDuration(audioFilePath),
				audioFilePath, null, question.answer,
				new UploadAnswerCallback(this, index, progressListener, semaphore));
	}

	/**
	 * The uploader sends the file. Its callback is given the api, the question, the path, the slot
	 * index and the semaphore.
	 */
	private void uploadAnswerAudio(AudioUploader uploader, final StudentApi api, final Semaphore semaphore,
			final Question question, final String audioFilePath, final int index,
			final ProgressListener progressListener) {
		uploader.upload(audioFilePath, new MediaUploadCallback(this, index, progressListener, api,
				question, audioFilePath, semaphore));
	}

	/**
	 * Returns a message naming the first incomplete topic, counted from 1, as judged by
	 * getTopicIncompleteMessage, or null when none is. The topic's own message is not passed on.
	 */
	public String getIncompleteTopicMessage() {
		String result = null;
		if (homework == null || homework.topics == null) {
			result = "作业出现了错误";
			return result;
		}

		for (int i = 0; i < homework.topics.size(); i++) {
			String incompleteMessage = getTopicIncompleteMessage(homework.topics.get(i));
			if (incompleteMessage != null) {
				result = "你的第" + (i + 1) + "题还没完成呢";
				break;
			}
		}
		return result;
	}

	/**
	 * A QA question is incomplete when its aac file is missing, and the size is not checked. A
	 * selection question is incomplete when no option id is chosen. Only the first incomplete
	 * question, counted from 1, is reported. The path comes from question.topicId, so it matches
	 * getAacPath only when that equals the topic's id.
	 */
	public String getTopicIncompleteMessage(Topic topic) {
		String result = null;

		if (homework == null) {
			result = "作业出现了错误";
			return result;
		}

		if (topic.questions != null && topic.questions.size() != 0) {
			for (int i = 0; i < topic.questions.size(); i++) {
				Question question = topic.questions.get(i);
				if (Question.TYPE_QA == question.type) {
					String filePath = getAacPathByIds(question.topicId, question.id);
					File file = new File(filePath);
					if (!file.exists()) {
						result = "第" + (i + 1) + "题还没录音";
						break;
					}
				} else if (Question.TYPE_SELECTION == question.type) {
					// question.answer must not be null for selection questions.
					if (question.answer.selectionIdList == null || question.answer.selectionIdList.size() == 0) {
						result = "第" + (i + 1) + "题还没写";
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * A selection question is wrong when nothing is chosen, when the number of chosen ids differs
	 * from the number of correct options, or when a correct id is missing from the choice. For
	 * example, with correct {a, c}: [a, c] is right, [a, b] has the right size but lacks c and is
	 * wrong, and [a] is wrong by size. Questions of other types are not included.
	 */
	public List<Question> getWrongChoiceQuestions(Topic topic) {
		List<Question> wrongChoiceQuestions = new ArrayList<Question>();
		for (Question question : topic.questions) {
			// 跳过其他类型的题目
			if (question.type == Question.TYPE_QA) {
				continue;
			} else if (question.type == Question.TYPE_SELECTION) {
				if (question.answer.selectionIdList == null || question.answer.selectionIdList.size() == 0) {
					wrongChoiceQuestions.add(question);
				} else {
					List<String> correctAnswers = new ArrayList<String>();
					// 判断正确选项是否相等
					for (QuestionSelection questionSelection : question.questionSelections.selections) {
						if (questionSelection.isAnswer) {
							correctAnswers.add(questionSelection.id);
						}
					}

					// 选项数量不等
					if (correctAnswers.size() != question.answer.selectionIdList.size()) {
						wrongChoiceQuestions.add(question);
						continue;
					}

					// 选项内容不等
					boolean isRightAnswer = true;
					for (String correctAnswer : correctAnswers) {
						if (!question.answer.selectionIdList.contains(correctAnswer)) {
							isRightAnswer = false;
							break;
						}
					}
					if (isRightAnswer == false) {
						wrongChoiceQuestions.add(question);
					}
				}
			}
		}
		return wrongChoiceQuestions;
	}

	public List<Question> getCurrentTopicWrongQuestions() {
		Topic topic = getCurrentTopic();
		return getWrongChoiceQuestions(topic);
	}

	/**
	 * Percentage of selection questions answered right, truncated toward zero. Null when there is
	 * no homework or no topic; 0 when there are topics but no selection question with options.
	 */
	public Integer getChoiceAccuracy() {
		Integer chioceAccuracy = null;
		if (homework == null || homework.topics == null || homework.topics.size() == 0) {
			return chioceAccuracy;
		}

		Integer totalChoiceQuestions = 0;
		Integer wrongChoiceQuestions = 0;
		for (Topic topic : homework.topics) {
			if (topic.questions == null || topic.questions.size() == 0) {
				continue;
			}
			for (Question question : topic.questions) {
				if (question == null) {
					continue;
				}
				// Unlike getWrongChoiceQuestions, a question counts only if it has options. An
				// empty non-null choice is judged by the size rule, so it is right only when no
				// option is marked correct.
				if (question.type == Question.TYPE_SELECTION && question.questionSelections != null
						&& question.questionSelections.selections != null
						&& question.questionSelections.selections.size() != 0) {
					totalChoiceQuestions++;
					if (question.answer.selectionIdList == null) {
						wrongChoiceQuestions++;
					} else {
						List<String> correctAnswers = new ArrayList<String>();
						// 判断正确选项是否相等
						for (QuestionSelection questionSelection : question.questionSelections.selections) {
							if (questionSelection.isAnswer) {
								correctAnswers.add(questionSelection.id);
							}
						}

						// 选项数量不等
						if (question.answer.selectionIdList.size() != correctAnswers.size()) {
							wrongChoiceQuestions++;
							continue;
						}

						// 选项内容不等
						boolean isRightAnswer = true;
						for (String correctAnswer : correctAnswers) {
							if (!question.answer.selectionIdList.contains(correctAnswer)) {
								isRightAnswer = false;
								break;
							}
						}
						if (isRightAnswer == false) {
							wrongChoiceQuestions++;
						}
					}
				}
			}
		}

		if (totalChoiceQuestions == 0) {
			chioceAccuracy = 0;
		} else {
			// Example: 3 counted and 1 wrong gives 2 / 3.0 * 100 = 66.6..., cast to 66.
			chioceAccuracy = (int) ((totalChoiceQuestions - wrongChoiceQuestions) / (totalChoiceQuestions * 1.0)
					* 100.0);
		}
		return chioceAccuracy;
	}

	public String getCommentAudioPath() {
		return getLocalPath(studentHomework.audioCmtData.mediaUrl);
	}

	public String getRejectAudioPath() {
		return getLocalPath(studentHomework.audioRejData.mediaUrl);
	}

	/**
	 * Counts questions only, so a topic with no questions adds nothing. For example, topics with
	 * 3, 0 and 2 questions give 5.
	 */
	public int getQuestionCount() {
		int count = 0;

		if (homework != null) {
			for (Topic topic : homework.topics) {
				count += (topic.questions != null ? topic.questions.size() : 0);
			}
		}

		return count;
	}

	/**
	 * Counts a question-less topic as one item, so topics with 3, 0 and 2 questions give 6.
	 * getGlobalItemIndex uses the same rule.
	 */
	public int getItemCount() {
		int count = 0;

		if (homework != null) {
			for (Topic topic : homework.topics) {
				count += (topic.questions != null && topic.questions.size() > 0 ? topic.questions.size() : 1);
			}
		}

		return count;
	}

	/**
	 * Clamps topicIndex into 0..size-1 and stores it before reading; this pulls back a cursor that
	 * was moved past either end. With an empty topic list the clamp gives -1 and get throws, so
	 * the homework here needs at least one topic.
	 */
	public Topic getCurrentTopic() {
		if (homework == null) {
			return null;
		}

		if (topicIndex < 0) {
			topicIndex = 0;
		}
		if (topicIndex > homework.topics.size() - 1) {
			topicIndex = homework.topics.size() - 1;
		}

		return homework.topics.get(topicIndex);
	}

	/**
	 * Same clamp as getCurrentTopic, so reading the index can change it.
	 */
	public Integer getCurrentTopicIndex() {
		if (homework == null) {
			return null;
		}

		if (topicIndex < 0) {
			topicIndex = 0;
		}
		if (topicIndex > homework.topics.size() - 1) {
			topicIndex = homework.topics.size() - 1;
		}

		return topicIndex;
	}

	/**
	 * Scans all topics and keeps the last one with a matching id. Null if no topic matches or
	 * there is no homework.
	 */
	public Integer getTopicIndex(Topic topic) {
		Integer index = null;

		if (homework == null) {
			return index;
		}

		for (int i = 0; i < homework.topics.size(); i++) {
			if (homework.topics.get(i).id == topic.id) {
				index = i;
			}
		}

		return index;
	}

	/**
	 * index is not clamped; a value outside the list throws from get.
	 */
	public Topic getTopic(int index) {
		return homework == null || homework.topics == null || homework.topics.size() == 0 ? null
				: homework.topics.get(index);
	}

	public Topic findTopicByQuestion(Question question) {
		if (homework == null) {
			return null;
		}
		for (Topic topic : homework.topics) {
			if (topic.questions != null && topic.questions.size() > 0) {
				for (Question q : topic.questions) {
					if (q.id == question.id) {
						return topic;
					}
				}
			}
		}
		return null;
	}

	/**
	 * questionIndex is used as stored; a value past the topic's question count throws.
	 */
	public Question getCurrentQuestion() {
		Topic topic = getCurrentTopic();
		return topic == null || topic.questions == null || topic.questions.size() <= 0 ? null
				: topic.questions.get(questionIndex);
	}

	/**
	 * Keeps the last match if ids repeat, and leaves the cursor unchanged when none matches.
	 * homework must be loaded.
	 */
	public void locateQuestion(Question question) {
		List<Topic> allTopics = homework.topics;

		for (int i = 0; i < allTopics.size(); i++) {
			Topic topic = allTopics.get(i);
			if (topic.questions == null || topic.questions.size() <= 0) {
				continue;
			}
			for (int j = 0; j < topic.questions.size(); j++) {
				if (topic.questions.get(j).id == question.id) {
					this.topicIndex = i;
					this.questionIndex = j;
				}
			}
		}
	}

	/**
	 * Clamps index to the question range and walks the topics, skipping those with none. Example:
	 * topics with 3, 0 and 2 questions and index 4. After topic 0 the count is 3, topic 1 is
	 * skipped, and topic 2 has 3 + 2 > 4, so its question 4 - 3 = 1 is returned. With no questions
	 * at all the result is null.
	 */
	public Question getQuestionAt(int index) {
		if (homework == null) {
			return null;
		}

		if (index < 0) {
			index = 0;
		}
		if (index > getQuestionCount() - 1) {
			index = getQuestionCount() - 1;
		}

		List<Topic> allTopics = homework.topics;

		int count = 0;
		for (int i = 0; i < allTopics.size(); i++) {
			Topic topic = allTopics.get(i);
			if (topic.questions == null || topic.questions.size() <= 0) {
				continue;
			}

			if (count + topic.questions.size() > index) {
				return topic.questions == null || topic.questions.size() == 0 ? null
						: topic.questions.get(index - count);
			}

			if (topic.questions != null) {
				count += topic.questions.size();
			}
		}

		return null;
	}

	/**
	 * Flattens the questions in topic order, the same order the global indexes use.
	 */
	public List<Question> getAllQuestions() {
		List<Question> result = new ArrayList<Question>();
		if (homework != null) {
			List<Topic> allTopics = homework.topics;

			for (int i = 0; i < allTopics.size(); i++) {
				Topic topic = allTopics.get(i);
				if (topic.questions == null || topic.questions.size() <= 0) {
					continue;
				}

				result.addAll(topic.questions);
			}
		}
		return result;
	}

	public String getCurrentQuestionAudioPath() {
		Question question = getCurrentQuestion();
		return question == null ? null : getLocalPath(question.audioUrl);
	}

	/**
	 * Path where the current question's audio answer is stored, built from the current topic. It
	 * is null only when there is no current question.
	 */
	public String getCurrentAnswerPath() {
		Topic topic = getCurrentTopic();
		Question question = getCurrentQuestion();
		return question != null ? getAacPath(topic, question) : null;
	}

	public String getCurrentVideoPath() {
		Topic topic = getCurrentTopic();
		Question question = getCurrentQuestion();
		return question == null ? null : getMp4Path(topic, question);
	}

	/**
	 * Unlike getAacPath, the topic part comes from question.topicId.
	 */
	public String getWavPath(Question question) {
		return AppInfo.getHwUploadDir() + homeworkId + "_" + question.topicId + "_" + question.id + ".wav";
	}

	/**
	 * Answer files are named homeworkId_topicId_questionId plus the media extension, inside the
	 * upload directory, and the checks, counts, uploads and deletes rely on these names. Example:
	 * homework 7, topic 3, question 12 gives 7_3_12.aac.
	 */
	public String getAacPath(Topic topic, Question question) {
		return AppInfo.getHwUploadDir() + homeworkId + "_" + topic.id + "_" + question.id + ".aac";

	}

	public String getAacPathByIds(int topicId, int questionId) {
		return AppInfo.getHwUploadDir() + homeworkId + "_" + topicId + "_" + questionId + ".aac";
	}

	public String getMp4Path(Topic topic, Question question) {
		return AppInfo.getHwUploadDir() + homeworkId + "_" + topic.id + "_" + question.id + ".mp4";
	}

	public String getMp4PathByIds(int topicId, int questionId) {
		return AppInfo.getHwUploadDir() + homeworkId + "_" + topicId + "_" + questionId + ".mp4";
	}

	/**
	 * The dubbed film that HwContentActivity synthesizes into the first question's mp4 path, or
	 * null while it has not been made.
	 */
	public String getSynthesizedPath() {
		// Needs a first topic that has a first question.
		Topic topic = homework.topics.get(0);
		String path = getMp4Path(topic, topic.questions.get(0));
		return new File(path).exists() ? path : null;
	}

	/**
	 * Path of the downloaded answer media, derived the same way downloadAllMedia derives its
	 * targets.
	 */
	public String getAnswerMediaPath(Question question) {
		return question.answer != null ? getLocalPath(question.answer.mediaUrl) : null;
	}

	public String getCurrentAnswerMediaPath() {
		Question question = getCurrentQuestion();
		return question != null && question.answer != null ? getLocalPath(question.answer.mediaUrl) : null;
	}

	/**
	 * first true moves to the topic's first question. false moves to its last, but leaves
	 * questionIndex as it was when the topic has no questions. topicIndex is stored without a
	 * range check.
	 */
	public void goToTopic(int topicIndex, boolean first) {
		this.topicIndex = topicIndex;
		if (first) {
			this.questionIndex = 0;
		} else {
			Topic topic = homework.topics.get(topicIndex);
			if (topic.questions != null && topic.questions.size() > 0) {
				this.questionIndex = topic.questions.size() - 1;
			}
		}
	}

	/**
	 * Matches by id in the loaded homework, while the question count is taken from the passed
	 * topic object. Nothing changes when no id matches.
	 */
	public void goToTopicById(Topic topic, boolean first) {
		if (homework == null) {
			return;
		}

		for (int i = 0; i < homework.topics.size(); i++) {
			if (homework.topics.get(i).id == topic.id) {
				this.topicIndex = i;
				if (first) {
					this.questionIndex = 0;
				} else {
					if (topic.questions != null && topic.questions.size() > 0) {
						this.questionIndex = topic.questions.size() - 1;
					}
				}
				return;
			}
		}

	}

	public void nextTopic() {
		// clamps topicIndex into range before advancing
		getCurrentTopic();
		// Can step one past the last topic; the next getCurrentTopic call clamps it back.
		topicIndex++;
		questionIndex = 0;
	}

	public void previousTopic() {
		// No clamp here, so topicIndex can reach -1, which isFirstTopic reports as not first until
		// getCurrentTopic clamps it.
		topicIndex--;
		questionIndex = 0;
	}

	public boolean isFirstTopic() {
		return topicIndex == 0;
	}

	public boolean isLastTopic() {
		return topicIndex == homework.topics.size() - 1;
	}

	/**
	 * For a topic before the last, this is not the last question while a later topic has
	 * questions; otherwise it is the last of the current topic.
	 */
	public boolean isLastQuestion() {
		// Example: three topics with 2, 0 and 0 questions and the cursor in topic 0. No later
		// topic has questions, so the answer comes from topic 0 and is true at question 1.
		if (topicIndex < homework.topics.size() - 1) {
			boolean hasMoreTopicQuestion = false;
			for (int i = topicIndex + 1; i < homework.topics.size(); i++) {
				if (homework.topics.get(i).questions != null && homework.topics.get(i).questions.size() > 0) {

					hasMoreTopicQuestion = true;
					break;
				}
			}
			if (hasMoreTopicQuestion) {
				return false;
			}
		}

		Topic topic = getCurrentTopic();
		// A null question list counts as being at the last question. An empty list gives size - 1
		// = -1, so any index is past it.
		return topic.questions == null || questionIndex >= topic.questions.size() - 1;
	}

	public boolean isFirstQuestion() {
		return topicIndex == 0 && questionIndex == 0;
	}

	/**
	 * Moves within the topic while a next question exists, otherwise to the next topic's first
	 * question. Past the last topic, getCurrentTopic later clamps back.
	 */
	public void nextQuestion() {
		Topic topic = getCurrentTopic();
		if (topic.questions != null && questionIndex < topic.questions.size() - 1) {
			questionIndex++;
		} else {
			topicIndex++;
			questionIndex = 0;
		}
	}

	/**
	 * At a topic's first question, steps back one topic. getCurrentTopic clamps -1 back to 0, and
	 * a previous topic with no questions leaves questionIndex at 0.
	 */
	public void previousQuestion() {
		if (questionIndex == 0) {
			topicIndex--;
			Topic topic = getCurrentTopic();
			if (topic.questions != null && topic.questions.size() > 0) {
				questionIndex = topic.questions.size() - 1;
			}
		} else {
			questionIndex--;
		}
	}

	/**
	 * Sums the question counts of the earlier topics. A topic whose questions list is null counts
	 * as none.
	 */
	public int getGlobalQuestionIndex() {
		int currentQuestion = 0;
		if (homework == null)
			return currentQuestion;
		List<Topic> allTopics = homework.topics;
		int count = 0;
		// Example: topics with 3, none and 2 questions and the cursor at topic 2, question 1 give
		// 3 + 0 + 1 = 4.
		for (int i = 0; i < topicIndex; i++) {
			Topic topic = allTopics.get(i);
			count += (topic.questions != null ? topic.questions.size() : 0);
		}
		currentQuestion = questionIndex + count;
		return currentQuestion;
	}

	/**
	 * Like getGlobalQuestionIndex, but an earlier topic with no questions counts as one, matching
	 * getItemCount. The same cursor gives 3 + 1 + 1 = 5.
	 */
	public int getGlobalItemIndex() {
		int currentQuestion = 0;
		if (homework == null) {
			return currentQuestion;
		}

		List<Topic> allTopics = homework.topics;
		int count = 0;
		for (int i = 0; i < topicIndex; i++) {
			if (allTopics.get(i).questions == null || allTopics.get(i).questions.size() == 0) {
				count++;
			} else {
				count += allTopics.get(i).questions.size();
			}
		}

		currentQuestion = questionIndex + count;
		return currentQuestion;
	}

	/**
	 * Inverse of getGlobalQuestionIndex: clamps index to the question range and finds the topic
	 * holding it. Topics with 3, none and 2 questions and index 4 set topic 2, question 1. Topics
	 * with no questions are never chosen, and nothing happens when there are no questions.
	 */
	public void seekToGlobalIndex(int index) {
		if (homework == null || getQuestionCount() == 0) {
			return;
		}

		if (index < 0) {
			index = 0;
		}
		if (index > getQuestionCount() - 1) {
			index = getQuestionCount() - 1;
		}

		List<Topic> allTopics = homework.topics;

		int count = 0;
		for (int i = 0; i < allTopics.size(); i++) {
			Topic topic = allTopics.get(i);
			if (topic.questions != null && topic.questions.size() + count > index) {
				topicIndex = i;
				questionIndex = index - count;
				break;
			}
			if (topic.questions != null) {
				count += topic.questions.size();
			}
		}

	}

	/**
	 * Stops at the first id match, unlike locateQuestion, which keeps the last.
	 */
	public void seekToQuestion(Question question) {
		if (homework == null) {
			return;
		}
		for (int i = 0; i < homework.topics.size(); i++) {
			Topic topic = homework.topics.get(i);
			if (topic.questions == null || topic.questions.size() < 0) {
				continue;
			}
			for (int j = 0; j < topic.questions.size(); j++) {
				if (topic.questions.get(j).id == question.id) {
					topicIndex = i;
					questionIndex = j;
					return;
				}
			}
		}
	}

	/**
	 * Keeps only the last path segment of the URL, so two URLs ending in the same file name share
	 * one local file. For example, .../media/a.mp3 becomes the homework directory plus a.mp3. Null
	 * or empty input gives null.
	 */
	public String getLocalPath(String mediaUrl) {
		if (mediaUrl == null || mediaUrl.length() == 0) {
			return null;
		}
		File file = new File(mediaUrl);
		return AppInfo.getHwDir() + file.getName();
	}

	/**
	 * Single-file variant. It shares the downloading flag with the batch runs and clears errors,
	 * but leaves progresses and completed untouched.
	 */
	private void downloadFile(final StudentApi api, String sourceUrl, boolean ignoreCached,
			final ProgressListener progressListener) {
		if (downloading) {
			if (progressListener != null) {
				progressListener.onFinished(false, errors);
			}
			return;
		}
		errors.clear();
		downloading = true;

		api.downloadFile(sourceUrl, getLocalPath(sourceUrl), ignoreCached,
				new SingleFileDownloadCallback(this, progressListener));
	}

	/**
	 * Stores one slot and reports the mean of all slots. Example: slots 1.0, 0.5 and 0.0 give 1.5
	 * / 3 = 0.5. index must be a slot created by the current run.
	 */
	void updateProgress(int index, float progress, ProgressListener progressListener) {
		progresses.set(index, progress);
		if (progressListener != null) {
			float total = 0;
			for (float p : progresses) {
				total += p;
			}
			progressListener.onProgress(total / progresses.size());
		}
	}

	/**
	 * Prepares a MediaPlayer on the file to read its duration in milliseconds. Any failure is
	 * logged and gives 0, and release in finally frees the player on both paths.
	 */
	public int getAudioDuration(String filePath) {
		int duration = 0;
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(filePath);
			player.prepare();
			return player.getDuration();
		} catch (Exception exception) {
			Log.d("HomeworkManager", "get duration error:" + exception.getMessage());
		} finally {
			player.release();
		}
		return duration;
	}

	/**
	 * Deletes the answer file of every question: mp4 for the two video-recording types, aac
	 * otherwise. Names are built with this manager's homeworkId, not a value from homeworkItem,
	 * and with question.topicId.
	 */
	public void deleteLocalFiles(Homework homeworkItem) {
		if (homeworkItem == null || homeworkItem.topics == null || homeworkItem.topics.size() == 0) {
			return;
		}

		String filePath = null;
		File file = null;
		for (Topic topic : homeworkItem.topics) {
			if (topic.questions == null || topic.questions.size() == 0) {
				continue;
			}
			for (Question question : topic.questions) {
				filePath = (homeworkItem.type == Homework.TYPE_VIDEO_RECORD_VIDEO || homeworkItem.type == Homework.TYPE_IMAGE_RECORD_VIDEO)
						? getMp4PathByIds(question.topicId, question.id) : getAacPathByIds(question.topicId, question.id);
				file = new File(filePath);
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		}

	}

	/**
	 * Mean of the machine scores that are present. Questions without an answer or a score are left
	 * out of both the sum and the count. Example: scores 80 and 90 with one missing give 85.0.
	 * Null when no score exists; homework must be loaded.
	 */
	final Double getAverageMachineScore() {
		Double totalScore = new Double(0);
		int machineScoreCount = 0;
		boolean isMachineScored = false;
		if (homework.topics != null && homework.topics.size() > 0) {
			for (Topic topic : homework.topics) {
				if (topic.questions != null && topic.questions.size() > 0) {
					for (Question question : topic.questions) {
						// machine score
						if (question.answer != null && question.answer.machineScore != null) {
							isMachineScored = true;
							totalScore += question.answer.machineScore;
							machineScoreCount++;
						}
					}
				}
			}
		}
		return isMachineScored ? totalScore / machineScoreCount : null;
	}
}
