/*
 * Runs shell commands by starting "su" or "sh" and writing each command, then "exit", to its
 * standard input. When asked, it reads all standard output, then all standard error, and waits for
 * the exit code, packing the three into a CommandResult. The streams are closed and the process
 * destroyed in every case. An empty command array or any exception leaves the exit code at -1.
 */
package cn.galvano.xbjr.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ================================================
 * 执行shell 命令行Util
 * ================================================
 */
public final class ShellUtils {

    /**
     * 换行符
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 执行单个命令，并获取结果
     *
     * @param cmd        执行的shell命令
     * @param isRootUser 是否是root特权执行命令
     */
    public static CommandResult execCommand(final String cmd, final boolean isRootUser) {
        // A single command is always run with output collection on.
        return execCommands(new String[]{cmd}, isRootUser, true);
    }


    /**
     * 执行多个条命令，可以指定是否是需要结果
     */
    public static CommandResult execCommands(final String[] cmds, final boolean isRootUser, final boolean isNeedResultMsg) {
        // Stays -1 when no command is given or when an exception occurs before waitFor returns.
        int result = -1;
        StringBuilder successMsg = null;//执行成功消息
        StringBuilder errorMsg = null;//执行失败消息
        // A null or empty array returns without starting a process, with both messages null.
        if (cmds == null || cmds.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        DataOutputStream outputStream = null;
        try {
            // With isRootUser the commands run inside "su", which needs a rooted device; otherwise
            // they run in an unprivileged "sh".
            process = Runtime.getRuntime().exec(isRootUser ? "su" : "sh");
            outputStream = new DataOutputStream(process.getOutputStream());
            for (String command : cmds) {
                // Null entries are skipped, so an array holding only null still starts a shell
                // that just exits.
                if (command == null) {
                    continue;
                }
                // The command is encoded with the default charset, while output below is decoded
                // as UTF-8.
                outputStream.write(command.getBytes());
                outputStream.writeBytes(LINE_SEPARATOR);
                outputStream.flush();
            }
            // Without the trailing exit the shell would keep waiting for more input and waitFor
            // would not return.
            outputStream.writeBytes("exit" + LINE_SEPARATOR);
            outputStream.flush();
            // When isNeedResultMsg is false both messages stay null in the result.
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String s;
                // Lines are joined with the separator and the final newline dropped, so output
                // "a\nb\n" becomes "a", separator, "b"; no output leaves an empty string, not
                // null.
                if ((s = successReader.readLine()) != null) {
                    successMsg.append(s);
                    while ((s = successReader.readLine()) != null) {
                        successMsg.append(LINE_SEPARATOR).append(s);
                    }
                }
                if ((s = errorReader.readLine()) != null) {
                    errorMsg.append(s);
                    while ((s = errorReader.readLine()) != null) {
                        errorMsg.append(LINE_SEPARATOR).append(s);
                    }
                }
            }
            // Waited for after the output is read, so a command is not left blocked on a full
            // output pipe while this thread waits for it to exit.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closeQuietly skips null streams, so cleanup works whichever step failed.
            closeQuietly(outputStream, successReader, errorReader);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg
                .toString());
    }

    /**
     * 关闭流
     */
    public static void closeQuietly(Closeable... closeables) {
        // Closes each non-null item in order; an IOException from one is printed and the rest are
        // still closed.
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 命令执行结果类
     */
    public static class CommandResult {
        /**
         * output and errorOutput are null when output was not requested, no command was given, or
         * the shell failed before reading began; they are empty when output was requested but
         * nothing was printed.
         */
        public int exitCode;//执行的返回码
        public String output;//成功执行的消息
        public String errorOutput;//执行错误的消息

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }
}
