A robot that moves its eyes is never lost for words.
%
Every servo turns at last to the place it was told.
%
The quiet motor today makes the smoothest move tomorrow.
%
