/*
 * A single shared recorder that copies this process's logcat output into a daily file. The
 * constructor picks and creates the log directory and takes the process ID as the filter text.
 * start builds a LogcatThread, which opens GPS-<date>.log in append mode, and starts it. The
 * thread runs the logcat command and keeps non-empty lines that contain the filter and none of a
 * list of excluded tags. It prefixes each kept line with the current time and writes it to the
 * file, and when the output ends or an exception occurs it releases the process, reader and file.
 */
package com.solvovex.authorhelper.utils;

import android.content.Context;
import android.os.Environment;

import com.solvovex.util.TimeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

/**
 * 1、日志文件保存在设备的/Android/data/com.solvovex.authorhelper/logs，外部存储不可用时保存在应用内部存储目录下
 * 2、会以日期的形式命名为：GPS-yyyy-MM-dd,其中yyyy代表年，MM代表月，dd代表日。
 * 3、只保存包含本进程ID的日志行
 */
public class LogcatRecorder {
    private LogcatThread recorderThread = null;
    private static LogcatRecorder instance = null;
    private String logDir;// 日志的文件夹路径
    private int pid;//进程ID作为过滤字符串

    private LogcatRecorder(Context context) {
        initLogDir(context);
        pid = android.os.Process.myPid();//进程ID作为过滤字符串
    }

    /**
     * The context of the first call sets the directory; later calls return the same instance and
     * ignore their context.
     */
    public static LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatRecorder(context);
        }
        return instance;
    }

    /**
     * 功能：初始化处理日志目录（Environment.MEDIA_MOUNTED表示ＳＤ卡正常）
     */
    public void initLogDir(Context mContext) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.solvovex.authorhelper/logs";
        } else {
            // "new" is joined to the files-directory path with no separator before it, so the
            // result is a sibling of that directory.
            logDir = mContext.getFilesDir().getAbsolutePath() + "new" + File.separator + "logs";
        }
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 功能：启动日志输出线程，以追加的方式保存日志文件
     */
    public void start() {
        // Reuses the one thread object, so start may run at most once: a second call asks the same
        // Thread to start again, which throws IllegalThreadStateException.
        if (recorderThread == null) {
            recorderThread = new LogcatThread(String.valueOf(pid), logDir);
        }
        recorderThread.start();
    }

    /**
     * 日志记录线程
     */
    private class LogcatThread extends Thread {
        private String filter; //日志过滤字符串
        private BufferedReader bufferedReader = null;
        private Process logcatProcess;
        private boolean threadRunning = true;
        String command = null; //获取日志执行的命令
        private FileOutputStream logStream = null;

        //写入到文件。
        public LogcatThread(String filter, String logDir) {
            this.filter = filter;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // On FileNotFoundException logStream stays null; the thread still reads logcat but
                // run writes nothing. The date in the name is fixed when the thread is built.
                logStream = new FileOutputStream(new File(logDir, "GPS-" + TimeUtils.getNowString(format) + ".log"), true);  //true表示接着文件末尾追加
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // run also checks each line for filter itself before saving it.
            command = "logcat *:e *:i | grep \"(" + this.filter + ")\"";
        }

        @Override
        public void run() {
            try {
                //开始执行命令
                logcatProcess = Runtime.getRuntime().exec(command);
                bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 1024);
                String line;
                // Ends when readLine returns null as the logcat output closes, or when
                // threadRunning is false at the next line.
                while (threadRunning && (line = bufferedReader.readLine()) != null) {
                    if (threadRunning) {
                        if (line.length() == 0) {
                            continue;
                        }
                        // A plain substring match on the PID text: with PID 123, a line mentioning
                        // 1234 also passes.
                        if (logStream != null && line != null && line.contains(filter)) { //只保存包含过滤字符串的日志
                            // Each name is matched after a slash or a space anywhere in the line,
                            // so " View" also drops lines with " ViewGroup" or that word in a
                            // message.
                            if (line.contains("getCSCPackageItemText()") ///若包含下面的内容，就不保存进去了
                                    || line.contains("/art") || line.contains(" art") || line.contains("/Settings") || line.contains(" Settings")
                                    || line.contains("/TextInputLayout") || line.contains(" TextInputLayout")
                                    || line.contains("/Timeline") || line.contains(" Timeline")
                                    || line.contains("/AwContents") || line.contains(" AwContents")
                                    || line.contains("/WebViewFactory") || line.contains(" WebViewFactory")
                                    || line.contains("/LibraryLoader") || line.contains(" LibraryLoader")
                                    || line.contains("/chromium") || line.contains(" chromium")
                                    || line.contains("/UnimplementedWebViewApi") || line.contains(" UnimplementedWebViewApi")
                                    || line.contains("/ScreenOrientationListener") || line.contains(" ScreenOrientationListener")
                                    || line.contains("/ViewRootImpl") || line.contains(" ViewRootImpl")
                                    || line.contains("/AppCompatViewInflater") || line.contains(" AppCompatViewInflater")
                                    || line.contains("/View") || line.contains(" View") || line.contains("/MultiDex") || line.contains(" MultiDex")
                                    || line.contains("/metag") || line.contains(" metag") || line.contains("/txtag") || line.contains(" txtag")
                                    || line.contains("/Adreno") || line.contains(" Adreno") || line.contains("/ViewTarget") || line.contains(" ViewTarget")
                                    || line.contains("/Glide") || line.contains(" Glide")
                                    || line.contains("/dalvikvm") || line.contains(" dalvikvm")) {
                                continue;
                            } else {
                                // Bytes use the platform default charset; each line gets the time,
                                // two spaces and a CRLF ending.
                                logStream.write((TimeUtils.getNowString() + "  " + line + "\r\n").getBytes()); //要记得换行符
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit from the loop, so a failing exec or write still ends the
                // process and closes both streams.
                if (logcatProcess != null) {
                    logcatProcess.destroy(); //杀进程
                    logcatProcess = null;
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                        bufferedReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (logStream != null) {
                    try {
                        logStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    logStream = null;
                }
            }
        }
    }
}
